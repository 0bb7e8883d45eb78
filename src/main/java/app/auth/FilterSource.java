package app.auth;

import java.util.List;

import n8.Observable;

public interface FilterSource {

    public Observable<Boolean> observeState();

    /**
     * Takes and returns raw Lists, so element types are not checked.
     */
    public List filter(List elements, boolean forNotification);
}
