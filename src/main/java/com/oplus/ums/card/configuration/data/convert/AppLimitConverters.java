/*
 * Converts an AppLimitVO to and from JSON through JsonUtils; serializing a null object, or getting
 * a null JSON string back, yields an empty string.
 */
package com.oplus.ums.card.configuration.data.convert;

import com.oplus.ums.card.configuration.data.entity.AppLimitVO;

import app.util2.JsonUtils;

public final class AppLimitConverters {

	public final AppLimitVO jsonToAppLimit(String str) {
		return JsonUtils.fromJson(str, AppLimitVO.class);
	}
	public final String appLimitToJson(AppLimitVO obj) {
		if (obj != null) {
			String json = JsonUtils.toJson(obj);
			if (json != null) {
				return json;
			}
		}
		return "";
	}
}
