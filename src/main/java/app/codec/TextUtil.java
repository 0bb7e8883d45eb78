/*
 * String and byte helpers with no shared state: cutting a string to a length limit, splitting a
 * string on delimiter characters into a list, and building a 32-bit int from four little-endian
 * bytes.
 */
package app.codec;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class TextUtil {

    /**
     * Null, empty or shorter input comes back unchanged; otherwise the first maxlen - 1 characters
     * are kept, so "abcdef" with maxlen 4 gives "abc".
     */
    public static String truncate(String input, int maxlen) {
        return TextUtils.isEmpty(input) ||
                (input.length() < maxlen) ? input :
                TextUtils.substring(input, 0, maxlen - 1);
    }


    /**
     * 字符串转为列表
     *
     * @param input     输入字符串
     * @param delimiter 分隔符
     * @return 分隔后的字符串列表
     */
    public static List tokenize(final String input, final String delimiter) {
        // Each character of delimiter acts as a separator and empty tokens are skipped, so "a,,b"
        // with "," yields [a, b].
        final StringTokenizer tokenizer = new StringTokenizer(input, delimiter);

        final List ret = new ArrayList();
        while (tokenizer.hasMoreTokens()) {
            ret.add(tokenizer.nextToken());
        }

        return ret;
    }


    public static int decodeLittleEndianInt(byte[] bytes) {
        // [MSB   ,        ,         ,   LSB]
        // |   3   |   2   |   1   |   0   |
        int i0 = bytes[0] & 0xff;
        // Masking with 0xff stops sign extension, so byte -1 adds 0xff rather than all ones.
        int i1 = (bytes[1] & 0xff) << 8;
        int i2 = (bytes[2] & 0xff) << 16;
        int i3 = (bytes[3] & 0xff) << 24;
        // The array needs at least four bytes, and {0x01, 0x02, 0x03, 0x04} gives 0x04030201.
        return i3 | i2 | i1 | i0;
    }
}
