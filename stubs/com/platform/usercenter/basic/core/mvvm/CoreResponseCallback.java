// Stand-in for the account SDK's CoreResponseCallback (not served by any registry): receives the
// answer of an account request.
package com.platform.usercenter.basic.core.mvvm;

public interface CoreResponseCallback<T> {
    void onResponse(T response);
}
