/*
 * Holds the seedling adapter version, computed by SeedlingVersionProvider on first access and then
 * reused.
 */
package card.config2

object SeedlingVersionHolder {

    @JvmField
    val seedlingAdapterVersion: kotlin.Lazy<Int> = lazy(SeedlingVersionProvider)

}
