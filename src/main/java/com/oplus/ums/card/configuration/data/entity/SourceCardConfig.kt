/*
 * Pairs a list of raw card config records with the origin they came from, and defines the source
 * categories along with a lookup from raw source ids to those categories.
 */
package com.oplus.ums.card.configuration.data.entity

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

data class SourceCardConfig(
    val from: Int,
    val data: List<RawCardConfigPO>
) {
    /**
     * Source-retained marker annotation whose companion only carries the category constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SOURCE {
        companion object {
            const val STATIC_DATA_SOURCE = 0
            const val INSTANT_DATA_SOURCE = 1
            const val CONTENT_DATA_SOURCE = 2
            const val OPERATION_WIDGET_DATA_SOURCE = 3
            const val SEEDING_DATA_SOURCE = 4
        }
    }

    /**
     * Several raw ids share one category: 2, 4 and 6 all map to STATIC_DATA_SOURCE, and 100 maps
     * to SEEDING_DATA_SOURCE; looking up an unlisted id such as 0 returns null.
     */
    companion object {
        // Maps a raw data source id to its SOURCE category
        val sourceMap: Map<Int, Int> =
            mapOf(
                2 to SOURCE.STATIC_DATA_SOURCE,
                4 to SOURCE.STATIC_DATA_SOURCE,
                1 to SOURCE.INSTANT_DATA_SOURCE,
                3 to SOURCE.CONTENT_DATA_SOURCE,
                5 to SOURCE.OPERATION_WIDGET_DATA_SOURCE,
                6 to SOURCE.STATIC_DATA_SOURCE,
                100 to SOURCE.SEEDING_DATA_SOURCE,
            )
    }
}
