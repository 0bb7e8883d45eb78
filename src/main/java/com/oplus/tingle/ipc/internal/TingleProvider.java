/*
 * Uses a content provider's onCreate as a startup hook: it initialises TingleInit with the
 * provider's context and then, unless the host process is the platform app package chosen by
 * PlatformChecker, appends six handler objects to the shared ListenerRegistry.listeners list. The
 * query, insert, update, delete and getType methods serve no data and only return null or 0.
 */
package com.oplus.tingle.ipc.internal;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.ipc.ListenerRegistry;
import app.service.ActivityManagerProxy;
import app.service.NotificationManagerProxy;
import l6.IpcStubHandler;
import app.wifi.WifiManagerHolder;
import app.pm.PackageManagerHolder;
import windowsession.WindowSessionHolder;
import p6.PlatformChecker;
import p6.TingleInit;

import java.util.concurrent.CopyOnWriteArrayList;

public class TingleProvider extends ContentProvider {

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        // TingleInit runs before the package check, so it happens in every host process, including
        // the platform app itself.
        TingleInit.init(getContext());
        Context context = getContext();
        // The expected name depends on PlatformChecker.isOplusPlatform(); a match means this
        // process is the platform app, and then no listeners are added.
        boolean equals = context.getApplicationInfo().packageName.equals((PlatformChecker.isOplusPlatform() ? "com.oplus.appplatform" : "com.heytap.appplatform"));
        /**
         * 包名相等直接退出？
         */
        if (!equals) {
            CopyOnWriteArrayList copyOnWriteArrayList = ListenerRegistry.listeners;
            if (context instanceof Application) {
                context = (Application) context;
            } else {
                context = (Application) context.getApplicationContext();
            }
            // Each onCreate call appends new instances without checking for duplicates, and the
            // list keeps the order in which they are added here.
            ListenerRegistry.listeners.add(new ActivityManagerProxy());
            ListenerRegistry.listeners.add(new PackageManagerHolder());
            ListenerRegistry.listeners.add(new NotificationManagerProxy());
            ListenerRegistry.listeners.add(new WindowSessionHolder());
            ListenerRegistry.listeners.add(new WifiManagerHolder());
            ListenerRegistry.listeners.add(new IpcStubHandler());
        }
        return true;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }
}
