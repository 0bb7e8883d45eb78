package app.window;

import android.view.IWindowSession;

import app.service.ServiceHolder;

/**
 * ServiceHolder specialised to IWindowSession. This class declares no members of its own.
 */
public final class WindowSessionHolder extends ServiceHolder<IWindowSession> {
}
