package policy

import bootguide.BootGuideAware
import com.oplus.pantanal.ums.cardservice.valueobject.policy.CardConfigurationPolicy

/**
 * Publishes the card config list to the launcher ("card_config_change_to_launcher"), with the
 * base policy's validity and publish rules under its own log tag; each publish is the launcher's
 * config update (BootGuideAware).
 */
class LauncherConfigurationPolicy : CardConfigurationPolicy(), BootGuideAware {

    override val tag2: String
        get() = "LauncherConfigurationPolicy"
}
