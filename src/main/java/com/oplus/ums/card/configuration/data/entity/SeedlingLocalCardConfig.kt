/*
 * Holds one local card's display and loading settings as an immutable data class, with a default
 * for every field, plus a builder that collects values through chainable setters and passes them
 * to the constructor in build(). The custom toString masks the package and component names with
 * the imported desensitize function and prints the other fields as they are. Builder setters can
 * be called in any order, and any field left unset keeps the same default the constructor uses.
 */
package com.oplus.ums.card.configuration.data.entity

import app.card.util.DataMaskUtils.desensitize as maskLog

/**
 * Every property has a default, so callers can pass named arguments for only the fields they have;
 * minActiveUpdateInterval defaults to -1, not 0.
 */
data class SeedlingLocalCardConfig(
    val groupTitle: String = "",
    val groupIcon: String = "",
    val name: String = "",
    val desc: String = "",
    val preview: String = "",
    val size: Int = 0,
    val packageName: String = "",
    val componentName: String = "",
    val displayArea: Int = 0,
    val loadingIcon: String = "",
    val loadingBgIcon: String = "",
    val supportActiveUpdate: Boolean = false,
    val minActiveUpdateInterval: Int = -1,

    val serviceId: String = "",
    val loadFailImage: String = "",
    val loadFailDp: String = "",
    val skeletonDarkImage: String = "",
    val skeletonImage: String = "",
    val settingUrl: String = "",
) {
    /**
     * Replaces the generated toString so that packageName and componentName pass through maskLog
     * before they are printed, while every other field appears unmasked; equals and hashCode stay
     * generated and still compare the unmasked values.
     */
    override fun toString(): String {
        return "SeedlingLocalCardConfig(groupTitle=$groupTitle, groupIcon=$groupIcon, name='$name', desc='$desc', preview=$preview, size=$size, packageName='${
            maskLog(
                packageName
            )
        }', componentName='${maskLog(componentName)}', displayArea=$displayArea, loadingIcon=$loadingIcon, loadingBgIcon=$loadingBgIcon, supportActiveUpdate=$supportActiveUpdate, minActiveUpdateInterval=$minActiveUpdateInterval,serviceId='$serviceId', loadFailImage='$loadFailImage', loadFailDp='$loadFailDp', skeletonDarkImage='$skeletonDarkImage', skeletonImage='$skeletonImage', settingUrl='$settingUrl')"
    }

    /**
     * Mutable collector for the same nineteen values; each setter returns this builder through
     * apply, so calls chain, as in Builder().setName(n).setSize(2).build().
     */
    class Builder {
        private var groupTitle: String = ""
        private var groupIcon: String = ""
        private var name: String = ""
        private var desc: String = ""
        /**
         * Unlike the other fields, preview can be read from outside the builder, but it can still
         * be written only through setPreview.
         */
        var preview: String = ""
            private set
        private var size = 0
        private var packageName: String = ""
        private var componentName: String = ""
        private var displayArea = 0
        private var loadingIcon: String = ""
        private var loadingBgIcon: String = ""
        private var supportActiveUpdate = false
        /**
         * Starts at -1 to match the data class default, so a config built without
         * setMinActiveUpdateInterval carries the same value as one made with the constructor
         * alone.
         */
        private var minActiveUpdateInterval: Int = -1

        private var serviceId: String = ""
        private var loadFailImage: String = ""
        private var loadFailDp: String = ""
        private var skeletonDarkImage: String = ""
        private var skeletonImage: String = ""
        private var settingUrl: String = ""

        fun setGroupTitle(groupTitle: String) = apply { this.groupTitle = groupTitle }

        fun setGroupIcon(groupIcon: String) = apply { this.groupIcon = groupIcon }

        fun setName(name: String) = apply { this.name = name }

        fun setDesc(desc: String) = apply { this.desc = desc }

        fun setPreview(preview: String) = apply { this.preview = preview }

        fun setSize(size: Int) = apply { this.size = size }

        fun setPackageName(packageName: String) = apply { this.packageName = packageName }

        fun setComponentName(componentName: String) = apply { this.componentName = componentName }

        fun setDisplayArea(displayArea: Int) = apply { this.displayArea = displayArea }

        fun setLoadingIcon(loadingIcon: String) = apply { this.loadingIcon = loadingIcon }

        fun setLoadingBgIcon(loadingBgIcon: String) = apply { this.loadingBgIcon = loadingBgIcon }

        fun setSupportActiveUpdate(supportActiveUpdate: Boolean) =
            apply { this.supportActiveUpdate = supportActiveUpdate }

        fun setMinActiveUpdateInterval(minActiveUpdateInterval: Int) =
            apply { this.minActiveUpdateInterval = minActiveUpdateInterval }

        fun setServiceId(serviceId: String) = apply { this.serviceId = serviceId }
        fun setLoadFailImage(loadFailImage: String) = apply { this.loadFailImage = loadFailImage }
        fun setLoadFailDp(loadFailDp: String) = apply { this.loadFailDp = loadFailDp }
        fun setSkeletonDarkImage(skeletonDarkImage: String) =
            apply { this.skeletonDarkImage = skeletonDarkImage }

        fun setSkeletonImage(skeletonImage: String) = apply { this.skeletonImage = skeletonImage }
        fun setSettingUrl(settingUrl: String) = apply { this.settingUrl = settingUrl }

        /**
         * Copies the current field values into a new instance by name; the builder stays usable
         * afterwards, so calling more setters and then build() again yields a separate config and
         * leaves earlier results unchanged.
         */
        fun build() =
            SeedlingLocalCardConfig(
                groupTitle = groupTitle,
                groupIcon = groupIcon,
                name = name,
                desc = desc,
                preview = preview,
                size = size,
                packageName = packageName,
                componentName = componentName,
                displayArea = displayArea,
                loadingIcon = loadingIcon,
                loadingBgIcon = loadingBgIcon,
                supportActiveUpdate = supportActiveUpdate,
                minActiveUpdateInterval = minActiveUpdateInterval,
                serviceId = serviceId,
                loadFailImage = loadFailImage,
                loadFailDp = loadFailDp,
                skeletonDarkImage = skeletonDarkImage,
                skeletonImage = skeletonImage,
                settingUrl = settingUrl
            )
    }
}
