// Stand-in for the launcher's favorites provider (another app, not part of this project; authority
// com.android.launcher.OplusFavoritesProvider). It answers "req_subscribed_cards" from the
// subscriptions a run or a test puts in it with subscribe() or call("subscribe"); nothing else is
// stored or served.
package com.android.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OplusFavoritesProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.launcher.OplusFavoritesProvider";

    /** The cards subscribed at the launcher, one bundle each: "type", "cardId", "hostId". */
    public static final List<Bundle> SUBSCRIPTIONS = new CopyOnWriteArrayList<>();

    public static void subscribe(int type, int cardId, int hostId) {
        Bundle card = new Bundle();
        card.putInt("type", type);
        card.putInt("cardId", cardId);
        card.putInt("hostId", hostId);
        SUBSCRIPTIONS.add(card);
    }

    public static void clear() {
        SUBSCRIPTIONS.clear();
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("subscribe".equals(method) && extras != null) {
            // the user adds a card to the launcher: extras type, cardId, hostId
            subscribe(extras.getInt("type"), extras.getInt("cardId"), extras.getInt("hostId"));
            return new Bundle();
        }
        if (!"req_subscribed_cards".equals(method)) {
            return null;
        }
        int type = extras == null ? 0 : extras.getInt("card_type");
        boolean all = extras != null && extras.getBoolean("is_req_all_cards");
        ArrayList<Bundle> results = new ArrayList<>();
        for (Bundle card : SUBSCRIPTIONS) {
            if (all || card.getInt("type") == type) {
                results.add(new Bundle(card));
            }
        }
        Bundle answer = new Bundle();
        answer.putBoolean("req_status", true);
        answer.putParcelableArrayList("req_results", results);
        return answer;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
