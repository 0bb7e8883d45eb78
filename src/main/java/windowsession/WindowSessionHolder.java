/*
 * Specialises ServiceHolder to IWindowSession without adding members.
 */
package windowsession;

import android.view.IWindowSession;

public final class WindowSessionHolder extends app.service.ServiceHolder<IWindowSession> {}
