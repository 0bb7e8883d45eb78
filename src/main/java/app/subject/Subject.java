package app.subject;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Subject既是一个Observer事件观察者，也是一个Observable事件发布者
 */
public abstract class Subject<T> extends Observable<T> implements Observer<T> {
}
