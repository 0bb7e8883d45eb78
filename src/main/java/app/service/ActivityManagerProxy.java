package app.service;

import android.app.IActivityManager;

/**
 * Binds ServiceHolder to IActivityManager and adds no members of its own.
 */
public final class ActivityManagerProxy extends ServiceHolder<IActivityManager> {
}
