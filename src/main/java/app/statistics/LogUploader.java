/*
 * Groups static helpers with a lazily created singleton. The helpers are two byte-wise XOR
 * transforms and a pair of RxJava terminal-event helpers that share a work-in-progress counter and
 * an AtomicThrowable error holder. uploadLogFiles builds a status map and then calls
 * StatisticsManager.tryTrack. The Rx helpers let whichever caller first raises the counter from
 * zero deliver the terminal event.
 */
package app.statistics;

import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class LogUploader {

    public static LogUploader instance;

    /**
     * XOR with 8 flips one bit in each byte of the default-charset encoding, so 'a' (0x61) becomes
     * 'i' (0x69), and applying it again restores the bytes. Null or empty input gives "".
     */
    public static String xorString(String codeStr) {
        if (TextUtils.isEmpty(codeStr)) {
            return "";
        }
        byte[] encryptcodeStrs = codeStr.getBytes();
        for (int encryptIndex = 0, len = encryptcodeStrs.length; encryptIndex < len; encryptIndex++) {
            encryptcodeStrs[encryptIndex] ^= 8;
        }
        return new String(encryptcodeStrs);
    }

    // Joins all parts into one string, every value XOR-ed with 0x11
    public static String xorDecode(int[]... parts) {
        // Totals the length of every part first, so the output buffer is allocated only once.
        int totalLength = 0;
        for (int partIndex = 0; partIndex < parts.length; partIndex++) {
            totalLength += parts[partIndex].length;
        }
        byte[] decoded = new byte[totalLength];
        int offset = 0;
        for (int partIndex = 0; partIndex < parts.length; partIndex++) {
            int[] part = parts[partIndex];
            byte[] partBytes = new byte[part.length];
            for (int index = 0; index < part.length; index++) {
                // The cast keeps the low eight bits, so 0x170 ^ 0x11 = 0x161 becomes byte 0x61.
                partBytes[index] = (byte) (part[index] ^ 0x11);
            }
            System.arraycopy(partBytes, 0, decoded, offset, parts[partIndex].length);
            // Advancing by each part's length places the parts back to back in argument order.
            offset += parts[partIndex].length;
        }
        return new String(decoded);
    }

    public static LogUploader getInstance() {
        // Checking and creating under the class lock stops two concurrent first calls from
        // creating separate instances.
        synchronized (LogUploader.class) {
            if (instance == null) {
                instance = new LogUploader();
            }
        }
        return instance;
    }

    // Delivers the terminal event only when no other emission is in progress
    public static void emitComplete(Observer<?> observer, AtomicInteger wip, AtomicThrowable errors) {
        // These helpers only increment the counter, so once one caller has seen zero, every later
        // call skips delivery.
        if (wip.getAndIncrement() == 0) {
            // terminate() returns the gathered error, or null, and seals the holder so that later
            // addThrowable calls return false.
            Throwable error = errors.terminate();
            if (error != null) {
                observer.onError(error);
            } else {
                observer.onComplete();
            }
        }
    }

    // Errors that can no longer be delivered go to the global handler
    public static void emitError(Observer<?> observer, Throwable error, AtomicInteger wip, AtomicThrowable errors) {
        if (errors.addThrowable(error)) {
            if (wip.getAndIncrement() == 0) {
                observer.onError(errors.terminate());
            }
        } else {
            RxJavaPlugins.onError(error);
        }
    }

    public void uploadLogFiles() {
        Map<String,Object> reportMap = buildReportMap("business push log files to MDP platform !");
        StatisticsManager.getInstance().tryTrack();
    }


    /**
     * The map's business entry is null, which HashMap accepts, and status is fixed to "failure".
     */
    public Map buildReportMap(String content) {
        String userId = null;
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("traceId", userId + "");
        dataMap.put("content", content);
        dataMap.put("business", null);
        dataMap.put("openid", "1234567890123");
        dataMap.put("status", "failure");
        return dataMap;
    }

}
