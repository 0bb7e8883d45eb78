/*
 * Contract for reading an age level and for resetting, with both left to implementations.
 */
package login;

import com.oplus.ums.card.middle.login.AgeLevel;

public interface AgeLevelCallback
{

    AgeLevel getAgeLevel();

    void reset();
}
