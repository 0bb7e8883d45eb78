package app.window;

import android.view.IWindowSession;

import app.holder.ObjectHolder;

/**
 * ObjectHolder specialised to IWindowSession. This class declares no members of its own.
 */
public final class WindowSessionHolder extends ObjectHolder<IWindowSession> {
}
