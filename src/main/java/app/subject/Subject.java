package app.subject;

import n8.Observable;
import n8.Observer;

/**
 * Subject既是一个Observer事件观察者，也是一个Observable事件发布者
 */
public abstract class Subject<T> extends Observable<T> implements Observer<T> {
}
