/*
 * Sorts card creators by the in-group order in each one's configuration.
 */
package app.cardservice.channel;

import com.oplus.pantanal.ums.cardservice.domain.CardCreator;
import com.oplus.ums.card.configuration.CardConfig;

import java.util.Comparator;

/**
 * 卡片顺序比较器.
 */
public final class CardOrderComparator<T> implements Comparator {

  @Override
  public int compare(Object o1, Object o2) {
    // A creator whose try__4 configuration is null gets a null order instead of failing.
    CardConfig cardConfig1 = ((CardCreator) o1).try__4;
    Integer order1 = cardConfig1 == null ? null : Integer.valueOf(cardConfig1.getOrderInGroup());
    CardConfig cardConfig2 = ((CardCreator) o2).try__4;
    Integer order2 = cardConfig2 == null ? null : Integer.valueOf(cardConfig2.getOrderInGroup());
    // Both orders, either of which may be null, go to new__2.try__4, and its result is the
    // comparison.
    return com.heytap.usercenter.accountsdk.http.new__2.try__4(order1, order2);
  }

}
