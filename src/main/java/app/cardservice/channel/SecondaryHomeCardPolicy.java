/*
 * Declares a final subtype of CardConfigurationPolicy that adds no members and inherits all of its
 * behaviour.
 */
package app.cardservice.channel;

import com.oplus.pantanal.ums.cardservice.valueobject.policy.CardConfigurationPolicy;

public final class SecondaryHomeCardPolicy extends CardConfigurationPolicy {

}
