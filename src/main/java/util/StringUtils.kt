package util

object StringUtils {
    /** [text] with [pad] put before it, as SignatureUtils pads a one-digit hex byte with "0". */
    @JvmStatic
    fun padLeft(pad: String, text: String): String = pad + text
}
