/*
 * Turns a log entry into a one-line JSON object with short keys for the message, tag, level,
 * process name and pid.
 */
package app.log3;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.prinodor.holder.ProcessUtils;

public final class JsonLogFormatter {

    public String format(String tag, String msg, byte level) {
        JSONObject json = new JSONObject();
        try {
            json.put("m", msg);// message
            json.put("t", tag);// tag
            json.put("l", level);// level
            json.put("p", ProcessUtils.INSTANCE.getCurrentProcessName());// process
            json.put("pid", android.os.Process.myPid());// pid
        } catch (JSONException e) {
            // On a JSON error, a plain string naming the exception is returned in place of the
            // object.
            Log.e("SimpleLogFormatter", "format : " + e.toString());
            return "format exception:" + e.toString();
        }
        return json.toString();
    }
}
