/*
 * Pairs an Observable stream of boolean state with a filter that maps a list of strings to another
 * list, with a flag for the notification case.
 */
package app.auth;

import java.util.List;

import io.reactivex.Observable;

public interface FilterSource {

    public Observable<Boolean> observeState();

    public List<String> filter(List<String> elements, boolean forNotification);
}
