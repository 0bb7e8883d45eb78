/*
 * Declares the card data source: synchronous lookups of CardShowInfo lists by position or type,
 * plus load, save, update, fetch and query operations on CardServiceDisplayEntity lists.
 */
package card;

import app.cardservice.CardServiceDisplayEntity;
import lang.function.UnitValue;

import com.oplus.cardservice.repository.request.data.CardShowInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CardRepository {
    List<CardShowInfo> getCardsForPosition(int pos);

    List<CardShowInfo> getCardsForType(int type);

    /**
     * Each Object-returning method follows the Kotlin suspend convention: it returns its result
     * directly or a suspension marker, then resumes the continuation later.
     */
    Object loadCards(int count, Continuation<? super List<CardServiceDisplayEntity>> continuation);

    Object saveCards(List<CardServiceDisplayEntity> list, Continuation<? super UnitValue> continuation);

    Object updateCards(List<CardServiceDisplayEntity> list, Continuation<? super UnitValue> continuation);

    Object fetchCards(Continuation<? super List<CardServiceDisplayEntity>> continuation);

    Object queryCard(String str, String str2, String str3, Continuation<? super UnitValue> continuation);
}
