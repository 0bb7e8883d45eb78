/*
 * Function object returning the ouid prefixed with "OUID:", so "abc" gives "OUID:abc".
 */
package app.network

class OuidLabelProvider(val ouid: String) : () -> String {

    override fun invoke(): String {
        return StringBuilder("OUID:")
            .append(ouid)
            .toString()
    }
}
