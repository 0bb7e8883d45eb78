/*
 * Computes the lowercase hex MD5 digest of a string, treating null as empty and returning null if
 * hashing fails or yields nothing.
 */
package hashing;

import java.security.MessageDigest;

public class Md5Util {
    public static String md5(String plain) {
        byte[] encode;
        String text = plain;
        if (text == null) {
            text = "";
        }
        // getBytes uses the platform default charset, so non-ASCII text can hash differently under
        // other charsets.
        byte[] src = text.getBytes();
        if (src == null) {
            src = new byte[0];
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(src);
            encode = messageDigest.digest();
        } catch (Throwable th) {
            encode = null;
        }
        if (encode == null || encode.length == 0) {
            return null;
        }
        StringBuilder hexBuilder = new StringBuilder();
        for (byte b : encode) {
            // Masking with 255 maps negative bytes into 0..255. For example, byte -1 gives "ff",
            // and 10 gives "a", which the check below pads to "0a".
            String num = Integer.toHexString(b & 255);
            if (num.length() < 2) {
                hexBuilder.append("0");
            }
            hexBuilder.append(num);
        }
        return hexBuilder.toString();
    }
}
