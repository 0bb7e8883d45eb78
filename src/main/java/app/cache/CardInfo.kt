package app.cache

import app.util.PackageNameSanitizer
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

data class CardInfo(val pkg: String, val cardIdentify: CardIdentify) {

    /**
     * Used in logs. The package goes through PackageNameSanitizer.sanitize instead of being printed as it is.
     */
    override fun toString(): String {
        var builder = StringBuilder("[pkg = ")
        builder.append(PackageNameSanitizer.sanitize(pkg))
            .append(", cardIdentify = ")
            .append(cardIdentify)
            .append("}]")
        return builder.toString()
    }
}
