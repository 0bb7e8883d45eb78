package cardtype

/**
 * The package that stands for a card type in the hidden-apps list: the weather card (type 2)
 * is hidden together with the weather app; other types have none.
 */
object PackageTypes {
    private const val TYPE_WEATHER = 2
    private const val PACKAGE_WEATHER = "com.coloros.weather2"

    @JvmStatic
    fun toPackageId(type: Int): String? = if (type == TYPE_WEATHER) PACKAGE_WEATHER else null
}
