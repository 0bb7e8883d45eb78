/*
 * Holds five OpenIdSource slots, indexed by type 0 to 4, and serves each slot's cached openId.
 * getOpenId checks its arguments and calls fetchOpenId only when the slot's openId is empty. It
 * then returns whatever the slot holds, which starts as an empty string. Each slot carries its own
 * preference, encrypted and md5 key names, plus mutable request state.
 */
package app.device3;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OpenIdHelper {
    public static final Object idLock = new Object();
    public static final Object sourceLock = new Object();
    public static final OpenIdSource[] sources;

    static {
        OpenIdSource[] openIdSourceArr = new OpenIdSource[5];
        sources = openIdSourceArr;
        openIdSourceArr[0] = new OpenIdSource(0, "diug", "diug_encrypt", "diug_md5");
        sources[1] = new OpenIdSource(1, "diuo", "diuo_encrypt", "diuo_md5");
        sources[2] = new OpenIdSource(2, "diud", "diud_encrypt", "diud_md5");
        sources[3] = new OpenIdSource(3, "diua", "diua_encrypt", "diua_md5");
        sources[4] = new OpenIdSource(4, "", "", "");
    }

    public static String getOpenId(Context context, int i, boolean z) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        // With z true the call is synchronous and is refused on the main thread; for example,
        // getOpenId(ctx, 0, true) from the UI thread throws.
        if (z && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("can't run on MainThread when sync");
        }
        // The type must index sources, so 5 or -1 throws before the array is touched.
        if (i < 0 || i > 4) {
            throw new IllegalArgumentException("unknow openid type");
        }
        OpenIdSource openIdSource = sources[i];
        if (TextUtils.isEmpty(openIdSource.openId)) {
            fetchOpenId(context, openIdSource, z);
        }
        return openIdSource.openId;
    }

    public static void fetchOpenId(Context context, OpenIdSource openIdSource, boolean z) {
    }

    public static final class OpenIdSource {
        public final String encryptKey;
        public long lastUpdated;
        public final String md5Key;
        public final String prefKey;
        public final int type;
        public String openId = "";
        public String appOpenId = "";
        public String pendingId = "";
        /**
         * Request state starts cleared: not requesting, not failed, never updated.
         */
        public AtomicBoolean requesting = new AtomicBoolean(false);
        public boolean failed = false;

        public OpenIdSource(int i, String str, String str2, String str3) {
            this.lastUpdated = 0L;
            this.type = i;
            this.prefKey = str;
            this.encryptKey = str2;
            this.md5Key = str3;
        }
    }
}
