/*
 * Decides whether the current binder caller may proceed, returning true to allow it. authenticate
 * resolves the calling package from the binder uid, or from the calling pid among running
 * processes, and reads its signing signature. The caller passes at once if it is the system uid,
 * if it shares the "android" package signature, or if the descriptor is listed in
 * DescriptorCheck.trustedDescriptors. Otherwise the caller's auth code is checked key by key
 * through KeyVerifier, and the resulting AuthResult is cached per package in verifyContext.store.
 * The per-descriptor check is left to VerifyContext.checkPermission and onResult, so verifyContext
 * must be assigned before the first authenticate call.
 */
package app.auth2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Binder;
import android.text.TextUtils;

import androidx.appcompat.widget.return__2;

import app.ipc3.DescriptorCheck;
import app.keys.KeyVerifier;
import app.permission.PermissionEntry;
import app.permission.VerifyStore;
import app.result.AuthResult;
import app.text.StringUtils;
import app.verifier.VerifyContext;
import app.verify.AuthCodeProvider;
import app.verify.Logger2;
import app.verify.Settings2;
import app.verify.SignatureUtils;
import LogTags.StringBuilderFactory;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Authenticates binder callers by package. The caller passes by system signature, listed
 * descriptor, or an auth-code check whose result is cached per package.
 */
public final class PermissionAuthenticator {

    /**
     * Supplies the store (platform signature and per-package cache), the host context and the
     * final permission check; authenticate dereferences it without a null check.
     */
    public VerifyContext verifyContext;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    public static volatile PermissionAuthenticator instance;
    public Context appContext;
    public volatile boolean initialized = false;

    /**
     * Takes the class lock only while no instance exists; later calls return the field without
     * locking.
     */
    public static PermissionAuthenticator getInstance() {
        if (instance == null) {
            synchronized (PermissionAuthenticator.class) {
                if (instance == null) {
                    instance = new PermissionAuthenticator();
                }
            }
        }
        return instance;
    }


    /**
     * Returns false only when strictMode is on and debugMode is off; debugMode true always yields
     * true.
     */
    public boolean isEnabled() {
        Settings2 settings = Settings2.getInstance();
        return !(!settings.debugMode && settings.strictMode);
    }

    /**
     * startId is combined with descriptor through DescriptorCheck.permissionOf to name the
     * permission checked for a non-exempt caller; the platform signature is fetched lazily and
     * kept on the store for later calls.
     */
    public boolean authenticate(String descriptor, int startId) {
        VerifyContext verifier = this.verifyContext;
        VerifyStore store = verifier.store;
        if (TextUtils.isEmpty(store.systemSignature)) {
            store.systemSignature = SignatureUtils.getSignature(store.context, "android");
        }
        // Starts as true so the early exits for system uid, platform signature and listed
        // descriptor return true; it is set false only at the end, when the caller is invalid or
        // authentication fails.
        boolean result = true;
        {
            Context hostContext = verifier.context;
            int callingUid = Binder.getCallingUid();
            int callingPid = Binder.getCallingPid();
            String[] packagesForUid = hostContext.getPackageManager().getPackagesForUid(callingUid);

            // Resolve the caller package from its uid, or from its pid among running processes.
            String callerPackage;
            resolveCaller:
            {
                // A uid with exactly one package is unambiguous; a null result or a shared uid
                // with several packages falls back to matching the calling pid.
                if (packagesForUid != null && packagesForUid.length == 1) {
                    callerPackage = packagesForUid[0];
                } else {
                    ActivityManager activityManager = (ActivityManager) hostContext.getSystemService("activity");
                    if (activityManager != null) {
                        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                            try {
                                if (info.pid == callingPid) {
                                    String[] pkgList = info.pkgList;
                                    // Prefers the first package of the matching process; otherwise
                                    // the process name is used with any ":suffix" removed, e.g.
                                    // "pkg.name:remote" becomes "pkg.name".
                                    if (pkgList != null && pkgList.length != 0) {
                                        callerPackage = pkgList[0];
                                        break resolveCaller;
                                    }
                                    callerPackage = info.processName;
                                    if (callerPackage.contains(":")) {
                                        callerPackage = callerPackage.substring(0, callerPackage.indexOf(":"));
                                    }
                                    break resolveCaller;
                                }
                            } catch (Exception e) {
                                // A failure on one process entry is logged and the scan moves on
                                // to the next entry.
                                Logger2.error(StringBuilderFactory.create("get processName form running app processes exception ")
                                        .append(e.getMessage()).toString());
                            }
                        }
                    }
                    // Reached when no process matches the pid or no activity manager is available;
                    // the empty package marks the caller invalid below.
                    callerPackage = "";
                }
            }

            // This signature is compared with the platform signature and with the signature stored
            // in a cached result.
            String callerSignature = SignatureUtils.getSignature(verifier.context, callerPackage);
            boolean invalidCaller;
            // The caller is invalid if its package could not be resolved or the descriptor is
            // empty; both cases end in a false result.
            if (TextUtils.isEmpty(callerPackage)) {
                Logger2.error("Tingle Authentication Failed Cause Caller Package Empty");
                invalidCaller = true;
            } else if (!TextUtils.isEmpty(descriptor)) {
                invalidCaller = false;
            } else {
                Logger2.error("Tingle Authentication Failed Cause Descriptor Empty : " + callerPackage);
                invalidCaller = true;
            }

            if (!invalidCaller) {
                // System uid is always trusted
                if (Binder.getCallingUid() == 1000) {
                    return result;
                }
                VerifyStore systemStore = verifier.store;
                if (TextUtils.isEmpty(systemStore.systemSignature)) {
                    systemStore.systemSignature = SignatureUtils.getSignature(systemStore.context, "android");
                }
                // A caller signed with the same certificate as the "android" package is allowed
                // without an auth-code check.
                if (TextUtils.equals(systemStore.systemSignature, callerSignature)) {
                    return result;
                }
                if (DescriptorCheck.trustedDescriptors.contains(descriptor)) {
                    Logger2.info("Tingle verity SUCCESS cause descriptor is [" + descriptor + "], Caller Package [" + callerPackage + "]");
                    return result;
                }

                // Reuse a cached result for up to two hours while signature and auth code are unchanged
                VerifyStore cacheStore = verifier.store;
                // A cached entry is reused only while the package's auth code and signature match
                // what was stored; e.g. an entry stamped at 1,000,000 ms is reused at 8,200,000 ms
                // (difference 7,200,000) but re-verified at 8,200,001 ms.
                String currentAuthCode = AuthCodeProvider.getAuthCode(cacheStore.context, callerPackage);
                AuthResult cached = cacheStore.cache.get(callerPackage);
                if (cached != null
                        && System.currentTimeMillis() - cached.timestamp <= 7200000L
                        && TextUtils.equals(callerSignature, cached.signature)
                        && TextUtils.equals(currentAuthCode, cached.authCode)) {
                    // A cache hit still runs the per-descriptor check, because the cache holds the
                    // granted permissions rather than the answer for one descriptor.
                    result = verifier.checkPermission(DescriptorCheck.permissionOf(descriptor, startId), callerPackage);
                    verifier.onResult(result, callerPackage, descriptor, startId);
                    return result;
                }

                String authCode = AuthCodeProvider.getAuthCode(hostContext, callerPackage);
                boolean hasPackage;
                if (TextUtils.isEmpty(callerPackage)) {
                    Logger2.error("Get target packageName is empty");
                    hasPackage = false;
                } else {
                    hasPackage = true;
                }

                AuthResult authResult;
                // Keys in the auth code are separated by ';' and tried in order; the first whose
                // check byte is 1 yields code 1001 with its permission data, e.g. for "k1;k2"
                // where only k2 verifies, k2's data is used. If no key verifies or verification
                // throws, the code is 1002.
                checkKey:
                {
                    if (hasPackage) {
                        boolean hasAuthCode;
                        if (TextUtils.isEmpty(authCode)) {
                            Logger2.error("Get target application authCode is empty");
                            hasAuthCode = false;
                        } else {
                            hasAuthCode = true;
                        }
                        if (hasAuthCode) {
                            try {
                                for (String key : (ArrayList<String>) StringUtils.split(authCode, ";")) {
                                    byte[][] checked = KeyVerifier.verify(callerPackage, key, hostContext);
                                    if (checked[0][0] == 1) {
                                        authResult = new AuthResult(callerPackage, 1001, checked[1], authCode);
                                        break checkKey;
                                    }
                                }
                                authResult = new AuthResult(callerPackage, 1002, new byte[0], null);
                                break checkKey;
                            } catch (Exception e) {
                                Logger2.error(StringBuilderFactory.create("Check key get exception ").append(e.getMessage())
                                        .toString());
                                authResult = new AuthResult(callerPackage, 1002, new byte[0], null);
                                break checkKey;
                            }
                        }
                    }
                    // Reached when there is no auth code; the result carries an empty package name
                    // and code 1004.
                    authResult = new AuthResult("", 1004, new byte[0], null);
                }

                int status = authResult.code;
                // Any code other than 1001 is logged by name and falls through to a false result;
                // codes outside 1001 to 1010 are logged as unknown.
                if (status != 1001) {
                    StringBuilder builder = StringBuilderFactory.create("Tingle Authentication Failed ");
                    String statusName;
                    switch (status) {
                        case 1001:
                            statusName = "AUTHENTICATE_SUCCESS";
                            break;
                        case 1002:
                            statusName = "AUTHENTICATE_FAIL";
                            break;
                        case 1003:
                            statusName = "TIME_EXPIRED";
                            break;
                        case 1004:
                            statusName = "AUTHCODE_EXPECTED";
                            break;
                        case 1005:
                            statusName = "VERSION_INCOMPATIBLE";
                            break;
                        case 1006:
                            statusName = "AUTHCODE_RECYCLE";
                            break;
                        case 1007:
                            statusName = "AUTHCODE_INVALID";
                            break;
                        case 1008:
                            statusName = "CAPABILITY_EXCEPTION";
                            break;
                        case 1009:
                            statusName = "INTERNAL_EXCEPTION";
                            break;
                        case 1010:
                            statusName = "NONE_PERMISSION";
                            break;
                        default:
                            statusName = return__2.do__5("unknown status code: ", status);
                            break;
                    }
                    Logger2.error(builder.append(statusName).append(" Package : ").append(callerPackage).toString());
                } else {
                    // Parse "type,value" entries of the granted permissions and cache the result
                    VerifyStore resultStore = verifier.store;
                    // The permission bytes are decoded with the platform default charset. Only the
                    // first comma splits an entry, so "tingle,a,b" stores type "tingle" with value
                    // "a,b"; entries without a comma or of any other type are skipped, and a
                    // repeated type overwrites the earlier one.
                    authResult.permissions = new ConcurrentHashMap<>();
                    for (String entry : (ArrayList<String>) StringUtils.split(new String(authResult.permissionData), ";")) {
                        int indexOf = entry.indexOf(",");
                        if (indexOf != -1) {
                            String type = entry.substring(0, indexOf);
                            String value = entry.substring(indexOf + 1);
                            if (!TextUtils.equals(type, "prinodor") && !TextUtils.equals(type, "tingle")) {
                                continue;
                            }
                            authResult.permissions.put(type, new PermissionEntry(value));
                            Logger2.info("Package : " + authResult.packageName + " Permission : type [" + type + "] -"
                                    + StringUtils.split(value, ","));
                        }
                    }
                    // Timestamp and signature are set before caching because the cache check above
                    // compares exactly these fields.
                    authResult.timestamp = System.currentTimeMillis();
                    authResult.signature = callerSignature;
                    // Replaces any earlier entry for this package, restarting its two-hour window.
                    resultStore.cache.put(callerPackage, authResult);
                    result = verifier.checkPermission(DescriptorCheck.permissionOf(descriptor, startId), callerPackage);
                    verifier.onResult(result, callerPackage, descriptor, startId);
                    return result;
                }
            }
            // Reached for an invalid caller or a failed key check.
            result = false;
        }
        return result;
    }

}
