package androidx.appcompat.widget

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

/**
 * The card as its log lines name it, e.g. "[5&2&1]" for cardType 5, cardIndex 2, hostId 1.
 */
fun CardIdentify.logPrefix(): String = "[$cardType&$cardIndex&$hostId]"

/**
 * The key of the card instance for reports and per-card preferences: "5&2&1", the widget code of
 * its channel callback id "card:5&2&1".
 */
fun CardIdentify.reportKey(): String = "$cardType&$cardIndex&$hostId"
