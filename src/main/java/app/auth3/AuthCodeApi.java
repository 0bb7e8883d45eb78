/*
 * Retrofit service interface that POSTs a caller-built request body and parses the reply as a
 * RevokeStatusInfo.
 */
package app.auth3;

import com.oplus.ocs.authenticate.info.RevokeStatusInfo;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;

import retrofit2.http.POST;

public interface AuthCodeApi {

    @POST("/api/client/open/query-sys-auth-codes")
    Call<RevokeStatusInfo> queryAuthCodes(@Body RequestBody authRequest);
}
