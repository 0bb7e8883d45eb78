/*
 * Callback contract for handling an Android Message, which may throw IOException.
 */
package card;

import android.os.Message;

import java.io.IOException;

public interface MessageHandler {
    void handleMessage(Message msg) throws IOException;
}
