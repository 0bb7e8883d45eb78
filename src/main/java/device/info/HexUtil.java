/*
 * Converts bytes to lowercase hex text, and a long to its eight big-endian bytes.
 */
package device.info;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

@SuppressWarnings({"SameParameterValue"})
public final class HexUtil {
	public static final char[] hexDigits = "0123456789abcdef".toCharArray();

	public static String toHex(byte[] arr) {
		char[] result = new char[arr.length << 1];
		byte nibble;
		int index = 0;
		for (byte b : arr) {
			// Masking before the shift keeps negative bytes in 0–15. For example, 0xA5 yields 'a'
			// then '5'.
			nibble = (byte) ((b & 0xf0) >>> 4);
			result[index++] = hexDigits[nibble];
			nibble = (byte) (b & 0xf);
			result[index++] = hexDigits[nibble];
		}
		return new String(result);
	}


	public static byte[] toBytes(long value) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// DataOutputStream writes big-endian, so 1L becomes seven zero bytes followed by 0x01.
			new DataOutputStream(bos).writeLong(value);
			return bos.toByteArray();
		} catch (IOException e) {
			return "01010101".getBytes();
		}
	}
}
