package app.monitor

import app.subject.ResultSubject

/**
 * @desc:  登录状态变化通知
 **/
internal object LoginChangeNotifier {

  /**
   * Created on first post.
   */
  private val loginChangeObservable by lazy { ResultSubject.create<Boolean>() }

  @JvmStatic
  internal fun postLoginChange(isLogin: Boolean) {
    // Emits on every call, even if the state is unchanged.
    loginChangeObservable.onNext(isLogin)
  }

}
