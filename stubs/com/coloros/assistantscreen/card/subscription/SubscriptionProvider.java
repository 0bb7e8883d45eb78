// Stand-in for the assistant screen's card subscription provider (another app, not part of this
// project; authority com.coloros.assistantscreen.card.subscription). It answers
// "querySubscriptionCards" from the subscriptions a run or a test puts in it with subscribe() or
// call("subscribe").
package com.coloros.assistantscreen.card.subscription;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.cardservice.repository.request.data.CardShowInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscriptionProvider extends ContentProvider {
    public static final String AUTHORITY = "com.coloros.assistantscreen.card.subscription";

    /** Asks for the cards of every type. */
    public static final int ALL_TYPES = -10001;

    /** The cards subscribed at the assistant screen. */
    public static final List<CardShowInfo> SUBSCRIPTIONS = new CopyOnWriteArrayList<>();

    public static void subscribe(CardShowInfo card) {
        SUBSCRIPTIONS.add(card);
    }

    public static void clear() {
        SUBSCRIPTIONS.clear();
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("subscribe".equals(method) && extras != null) {
            // the user adds a card at the assistant screen: extras type, businessId, hostId
            subscribe(new CardShowInfo(extras.getString("type", ""), extras.getString("businessId", ""),
                    extras.getString("hostId", ""), 0));
            return new Bundle();
        }
        if (!"querySubscriptionCards".equals(method)) {
            return null;
        }
        int type = extras == null ? ALL_TYPES : extras.getInt("type", ALL_TYPES);
        ArrayList<CardShowInfo> result = new ArrayList<>();
        for (CardShowInfo card : SUBSCRIPTIONS) {
            if (type == ALL_TYPES || String.valueOf(type).equals(card.getType())) {
                result.add(card);
            }
        }
        Bundle answer = new Bundle();
        answer.putParcelableArrayList("result", result);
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
