// Stand-in for the account SDK's CoreResponse (not served by any registry): the envelope of an
// account-server answer, with its code, message, data and an optional error part.
package com.platform.usercenter.basic.core.mvvm;

public class CoreResponse<T> {
    public int code;
    public boolean success;
    public String message;
    public T data;
    public ErrorResp error;

    public static <T> CoreResponse<T> error(int code, String message) {
        CoreResponse<T> response = new CoreResponse<>();
        response.success = false;
        response.code = code;
        response.message = message;
        ErrorResp error = new ErrorResp();
        error.code = code;
        error.message = message;
        response.error = error;
        return response;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public ErrorResp getError() {
        return error;
    }

    public static class ErrorResp {
        public int code;
        public String message;
    }
}
