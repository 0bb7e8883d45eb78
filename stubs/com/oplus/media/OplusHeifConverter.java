// Stand-in for the OS media add-on's OplusHeifConverter (not served by any registry): this machine's
// OS has no HEIF-to-JPEG converter, so nothing is read or written and the conversion reports false.
package com.oplus.media;

import java.io.InputStream;
import java.io.OutputStream;

public final class OplusHeifConverter {
    public static boolean convertHeifToJpegFromStream(InputStream in, int quality, OutputStream out) {
        return false;
    }
}
