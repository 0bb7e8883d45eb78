/*
 * Converts a CardMaintainVo to and from JSON through JsonUtils; serializing a null object, or
 * getting a null JSON string back, yields an empty string.
 */
package com.oplus.ums.card.configuration.data.convert;

import com.oplus.ums.card.configuration.data.vo.CardMaintainVo;

import app.util2.JsonUtils;

public final class CardMaintainConverters {

	public final CardMaintainVo jsonToAppLimit(String str) {
		return JsonUtils.fromJson(str, CardMaintainVo.class);
	}
	public final String appLimitToJson(CardMaintainVo obj) {
		if (obj != null) {
			String json = JsonUtils.toJson(obj);
			if (json != null) {
				return json;
			}
		}
		return "";
	}
}
