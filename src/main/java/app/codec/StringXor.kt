/*
 * Encodes text by XOR-ing each UTF-8 byte with 8, and reports the size of an okio ByteString.
 */
package app.codec

import android.text.TextUtils
import kotlin.experimental.xor
import okio.ByteString

/**
 * 对文字做简单的异或编码。
 */
object StringXor {

    // 自定义的简单编码，异或字符串。
    private val XOR_KEY: Int = 8

    @JvmStatic
    fun xorString(str: String?): String {
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        val data = str!!.toByteArray()
        for (i in data.indices) {
            // For ASCII text, 'a' (0x61) becomes 'i' (0x69), and a second pass restores it.
            data[i] = (data[i] xor XOR_KEY.toByte())
        }
        return String(data)
    }

    @JvmStatic
    fun byteStringSize(okioByteString: ByteString): Int {
        return okioByteString.size
    }
}
