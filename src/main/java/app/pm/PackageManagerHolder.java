/*
 * ServiceHolder typed to IPackageManager, adding no members of its own.
 */
package app.pm;

import android.content.pm.IPackageManager;

import app.service.ServiceHolder;

public final class PackageManagerHolder extends ServiceHolder<IPackageManager> {
}
