/*
 * Relays login state changes as booleans through one shared PublishSubject, so subscribers see
 * only values emitted after they subscribe.
 */
package monitor

import io.reactivex.subjects.PublishSubject

object LoginStateNotifier {

    val loginChangeObservable by lazy { PublishSubject.create<Boolean>() }

    @JvmStatic
    fun emitLoginState(isLogin: Boolean) {
        loginChangeObservable.onNext(isLogin)
    }
}
