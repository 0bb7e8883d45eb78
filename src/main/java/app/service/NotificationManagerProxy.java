package app.service;

import android.app.INotificationManager;

/**
 * Binds ServiceHolder to INotificationManager and adds no members of its own.
 */
public final class NotificationManagerProxy extends ServiceHolder<INotificationManager> {
}
