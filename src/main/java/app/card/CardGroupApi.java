/*
 * Declares one call to "/api/v2/card/groupList" that takes a string map of parameters and yields a
 * ResponseModel wrapped in yd.if__2.
 */
package app.card;

import com.oplus.ums.card.configuration.data.entity.ResponseModel;

import ee.break__2;
import ee.super__2;

import java.util.Map;

public interface CardGroupApi {
    @super__2("/api/v2/card/groupList")
    yd.if__2<ResponseModel> fetchGroupList(@break__2 Map<String, String> params);
}
