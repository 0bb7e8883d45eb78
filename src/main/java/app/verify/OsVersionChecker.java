/*
 * Reports whether the OplusOS version number is at least 22, and treats any Throwable from the
 * lookup as unsupported after logging it.
 */
package app.verify;

import com.oplus.os.OplusBuild;

import logging.Logger;

public final class OsVersionChecker {

    public static boolean isOplusOsVersionSupported() {
        try {
            return OplusBuild.getOplusOSVERSION() >= 22;
        } catch (Throwable th) {
            Logger.log("Get OsVersion Exception : " + th.toString());
            return false;
        }
    }

}
