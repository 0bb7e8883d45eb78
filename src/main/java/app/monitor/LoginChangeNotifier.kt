/*
 * Relays each posted login state, true or false, to subscribers of a lazily created subject.
 */
package app.monitor

import io.reactivex.subjects.PublishSubject

/**
 * @desc:  登录状态变化通知
 **/
internal object LoginChangeNotifier {

  private val loginChangeObservable by lazy { PublishSubject.create<Boolean>() }

  @JvmStatic
  internal fun postLoginChange(isLogin: Boolean) {
    loginChangeObservable.onNext(isLogin)
  }

}
