/*
 * Login callback bound to one account proxy that logs every result lazily. On success it runs
 * init2 on the proxy and then clears the proxy's login callback. On failure it only logs.
 */
package login;

import com.oplus.ums.card.middle.login.UCAccountProxy;

import app.log2.CardLog;
import callback2.Callback;

public final class AccountLoginCallback implements Callback {
  public final UCAccountProxy proxy;

  public AccountLoginCallback(UCAccountProxy proxy) {
    this.proxy = proxy;
  }

  @Override
  public final void callback(boolean success) {
    UCAccountProxy proxy = this.proxy;
    CardLog.logLazy("UCAccountProxy", new MainSwitchLogger(success));
    if (success) {
      proxy.init2();
      proxy.setLoginCallback(null);
    }
  }
}
