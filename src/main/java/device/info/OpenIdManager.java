/*
 * Keeps one static OpenIdType record per id type in a five-slot table and returns that record's
 * openId. getOpenId checks the context, the calling thread and the type range. It calls
 * requestOpenId only when the cached id is empty, then returns whatever the record holds, which
 * starts as an empty string. Records are static, so their fields are shared by every caller in the
 * process.
 */
package device.info;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 获取openid
 */
public final class OpenIdManager {
	public final static Object syncLock = new Object();
	public final static Object typeLock = new Object();
	public final static OpenIdType[] types;
	static {
		types = new OpenIdType[5];
		// Each slot's index equals its type value, so types[type] at 530 finds the matching
		// record.
		types[0] = new OpenIdType(0, "diug", "diug_encrypt", "diug_md5");
		types[1] = new OpenIdType(1, "diuo", "diuo_encrypt", "diuo_md5");
		types[2] = new OpenIdType(2, "diud", "diud_encrypt", "diud_md5");
		types[3] = new OpenIdType(3, "diua", "diua_encrypt", "diua_md5");
		// Slot 4 has empty key strings, unlike slots 0–3.
		types[4] = new OpenIdType(4, "", "", "");
	}

	public final static class OpenIdType {
		public final int type;

		public final String idKey;
		public final String encryptedKey;
		public final String md5Key;

		/**
		 * Mutable and initialized to "", never null, so the isEmpty check at 531 starts out true.
		 */
		public String openId;
		public String encryptedOpenId;
		public String md5OpenId;

		public AtomicBoolean requesting = new AtomicBoolean(false);
		public long          lastRequestTime = 0;
		public boolean       failed = false;

		public OpenIdType(int type, String idKey, String encryptedKey, String md5Key) {
			super();
			this.type = type;
			this.idKey = idKey;
			this.encryptedKey = encryptedKey;
			this.md5Key = md5Key;

			openId = "";
			encryptedOpenId = "";
			md5OpenId = "";
		}
	}

	/**
	 * 获取openid
	 *
	 * @param context 上下文对象
	 * @param type openid type, 0 to 4
	 * @param sync is sync request
	 * @return openid, or empty string if not available
	 */
	public static String getOpenId(@NonNull Context context, int type, boolean sync) {
		if (context == null) {
			throw new IllegalArgumentException("context can't be null");
		}
		// A synchronous request from the main thread is rejected before the type is checked.
		if (sync && Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalArgumentException("can't run on MainThread when sync");
		}
		// The accepted range 0–4 matches the five slots in types.
		if (type < 0 || type > 4) {
			throw new IllegalArgumentException("unknow openid type");
		}
		OpenIdType openIdType = types[type];
		if (TextUtils.isEmpty(openIdType.openId)) {
			requestOpenId(context, openIdType, sync);
		}
		return openIdType.openId;
	}

	public static void requestOpenId(final Context context, final OpenIdType openIdType,
			final boolean sync) {
		// no request is made
	}
}
