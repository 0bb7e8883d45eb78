/*
 * Supplies the current AgeLevel and lets callers clear any state it keeps.
 */
package app.login;

import com.oplus.ums.card.middle.login.AgeLevel;

public interface AgeLevelProvider {
    AgeLevel getAgeLevel();

    void clearState();
}
