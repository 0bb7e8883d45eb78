/*
 * Turns a failed fetch into an error resource: when the observed source emits, the emitted value
 * becomes the data of an error result.
 */
package account.userinfo;

import androidx.lifecycle.Observer;

import app.resource.Resource;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public final class ErrorObserver implements Observer<Object> {
    public final FetchObserver observer;
    public final CoreResponse response;

    @Override
    public final void onChanged(Object o) {
        // The response's error object supplies the code and message when present. Otherwise the
        // response's own code and message are used.
        if (response.getError() != null) {
            // setResult drops this value if it equals the current one.
            observer.resource.setResult(Resource.error(
                    response.getError().code,
                    response.getError().message,
                    o
            ));
        } else {
            observer.resource.setResult(Resource.error(
                    response.getCode(),
                    response.message,
                    o
            ));
        }
    }

    public ErrorObserver(FetchObserver observer, CoreResponse response) {
        this.observer = observer;
        this.response = response;
    }
}
