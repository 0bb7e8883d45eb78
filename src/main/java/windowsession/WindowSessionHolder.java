package windowsession;

import android.view.IWindowSession;

public final class WindowSessionHolder extends service.ServiceHolder<IWindowSession> {}
