/*
 * Defines a card configuration store: lifecycle calls, cursor queries by category with a row
 * limit, validation of a JSON sheet into an integer-and-string pair, and lookups by criteria, name
 * or type. Configs and extras are also pushed through BehaviorSubjects, which replay the latest
 * Result2 to each new subscriber.
 */
package app.card2;

import android.database.Cursor;

import io.reactivex.subjects.BehaviorSubject;

import com.oplus.ums.card.configuration.CardConfig;
import com.oplus.ums.card.configuration.CardConfigExtra;

import java.util.List;

import kotlin.Pair;

public interface CardConfigRepository2 {

    void close();

    boolean isLoaded();

    void reset();

    void refresh();

    Cursor queryCards(int category, int limit);

    void clearCards();

    Pair<Integer, String> validateCard(String jsonSheet);

    Pair<Integer, String> getLastError();

    BehaviorSubject<Result2<List<CardConfig>>> observeCardConfigs();

    CardConfig getCardConfig(int queryCriteria);

    int getCardConfigCount();

    List<CardConfig> getCardConfigsByName(String cardName);

    List<CardConfig> getCardConfigsByType(int cardType);

    BehaviorSubject<Result2<List<CardConfigExtra>>> observeExtras();
}
