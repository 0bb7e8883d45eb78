package app.cache

import app.cardservice.utils.PackageMasker
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

data class CardInfo(val pkg: String, val cardIdentify: CardIdentify) {

    /**
     * Used in logs. The package goes through PackageMasker.mask instead of being printed as it is.
     */
    override fun toString(): String {
        var builder = StringBuilder("[pkg = ")
        builder.append(PackageMasker.mask(pkg))
            .append(", cardIdentify = ")
            .append(cardIdentify)
            .append("}]")
        return builder.toString()
    }
}
