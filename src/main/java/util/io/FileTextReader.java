/*
 * Reads a whole file as text with the platform default charset, one line at a time. Every line,
 * the last one included, is followed by "\n", so an empty file gives "".
 */
package util.io;

import logging.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileTextReader {
    public static String readText(String filePath) throws Exception {
        final File inputFile = new File(filePath);
        // A missing file throws here, before the try, so no stream is left to close.
        final FileInputStream fileInputStream = new FileInputStream(inputFile);
        BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
        StringBuilder fileText = new StringBuilder();
        String mLine;
        try {
            while ((mLine = mBufferedReader.readLine()) != null) {
                // readLine drops the original terminators, so CRLF and CR endings both become
                // "\n".
                fileText.append(mLine).append("\n");
            }
        } catch (IOException e) {
            // A read error is logged and passed on to the caller.
            LogUtils.log("if", e);
            throw e;
        } finally {
            // Passing false means an error while closing is rethrown to the caller.
            IoUtils.closeQuietly(fileInputStream, false);
        }
        String montageText = fileText.toString();
        IoUtils.closeQuietly(fileInputStream, true);
        return montageText;
    }
}
