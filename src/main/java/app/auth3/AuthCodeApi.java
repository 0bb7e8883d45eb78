package app.auth3;

import com.oplus.ocs.authenticate.info.RevokeStatusInfo;

import app.log.private__2;

import kb.if__2;

import mb.do__2;

import mb.super__2;

public interface AuthCodeApi {

    /**
     * Queries system auth codes; the response body is read as RevokeStatusInfo.
     */
    @super__2("/api/client/open/query-sys-auth-codes")
    if__2<RevokeStatusInfo> queryAuthCodes(@do__2 private__2 authRequest);
}
