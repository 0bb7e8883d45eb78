package com.oplus.ums.card.configuration.data

/** Table and column names of the local card-config tables, for the DAO queries. */
object LocalDbName {
    const val table_local_app_card_config = "AppLocalCardConfig"
    const val table_local_rpk_card_config = "RpkLocalCardConfig"
    const val package_name = "packageName"
}
