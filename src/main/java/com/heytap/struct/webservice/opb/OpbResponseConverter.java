/*
 * Converts a response body into a ResponsePair of a BaseResponse status and an optional parsed
 * payload. Failures are reported through that status, not thrown. The body is parsed as an
 * OPbResponse.Response envelope whose ret, version and msg fill the BaseResponse. The payload is
 * parsed from data only when ret is 0 and data is non-empty.
 */
package com.heytap.struct.webservice.opb;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.device2.DeviceInfo;

import app.echo.BaseResponse;
import app.echo.EchoCookie;
import app.echo.ResponsePair;

import sc.abstract__2;

import app.coroutines.case__2;

public final class OpbResponseConverter implements case__2 {
    public final ExtensionRegistryLite extensionRegistry;
    public final Parser parser;

    public OpbResponseConverter(Parser parser, ExtensionRegistryLite extensionRegistryLite) {
        this.parser = parser;
        this.extensionRegistry = extensionRegistryLite;
    }

    @Override
    public final Object convert(Object obj) throws IOException {
        abstract__2 responseBody = (abstract__2) obj;
        try {
            OPbResponse.Response response = GeneratedMessageV3.parseWithIOException(OPbResponse.Response.PARSER, responseBody.do__5());
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.returnCode = response.ret;
            baseResponse.version = response.version;
            // msg is copied only when non-null, so otherwise message keeps whatever value
            // BaseResponse starts with.
            if (response.getMsg() != null) {
                baseResponse.message = response.getMsg();
            }
            if (response.getDescription() != null) {
                response.getDescription();
            }
            if (response.getExtra() != null) {
                response.getExtra();
            }
            if (response.getServerInfo() != null) {
                response.getServerInfo();
            }
            List<OPbResponse.EchoCookie> cookies = response.cookies;
            if (cookies != null && !cookies.isEmpty()) {
                ArrayList<EchoCookie> echoCookies = new ArrayList<>();
                for (int i = 0; i < cookies.size(); i++) {
                    OPbResponse.EchoCookie cookie = cookies.get(i);
                    echoCookies.add(new EchoCookie(cookie.type, cookie.getValue(), cookie.expire));
                }
            }
            // With a nonzero ret the pair carries a null payload and data is never parsed, even if
            // it holds bytes.
            if (baseResponse.returnCode != 0) {
                int flag = DeviceInfo.DEFAULT_FLAG;
                return new ResponsePair<>(baseResponse, null);
            }
            // A success with empty data yields a null second element rather than a parsed default
            // message.
            if (response.data.toByteArray().length > 0) {
                return new ResponsePair<>(baseResponse, this.parser.parseFrom(response.data.toByteArray(), this.extensionRegistry));
            }
            return new ResponsePair<>(baseResponse, null);
        } catch (InvalidProtocolBufferException e) {
            int flag = DeviceInfo.DEFAULT_FLAG;
            BaseResponse baseResponse2 = new BaseResponse();
            baseResponse2.returnCode = -10;
            baseResponse2.version = -1;
            baseResponse2.message = e.getMessage();
            return new ResponsePair<>(baseResponse2, null);
        } finally {
            // The body is closed on every path, including the synthetic-status return.
            responseBody.close();
        }
    }
}
