/*
 * Holds one card's configuration as an immutable value and supplies a mutable builder for
 * assembling it field by field. Callers create a Builder, call any of its setters in any order,
 * then call build to get a RpkLocalCardConfig built from the builder's current values. The builder
 * keeps one private variable per constructor property, with the same starting value as that
 * property's default, so fields that are never set end up as the constructor default. Each setter
 * returns the same builder, which allows chained calls. Neither class checks any values.
 */
package com.oplus.ums.card.configuration.data.entity

/**
 * As a data class, equality, hashCode, toString and copy cover every constructor property. Two
 * configs built from the same values are therefore equal, and copy can change a few fields without
 * a builder. Every parameter has a default, so the no-argument constructor is available too.
 */
data class RpkLocalCardConfig(
    val groupTitle: String = "",
    val groupIcon: String = "",
    val type: Int = -1,
    val name: String = "",
    val desc: String = "",
    val preview: String = "",
    val size: Int = 2,
    val packageName: String = "",
    val componentName: String = "",
    val resizable: Boolean = false,
    val instantMinEngineVer: Int = 0,
    val settingUrl: String = "",
    val displayArea: Int = 0,
    val loadingIcon: String = "",
    val loadingBgIcon: String = "",
    val dependentPackage: String = "",
    val priority: Int = 10,
    val protocol: Int = 1,
    val reservedFlag: Int = 0,
    val path: String = "",
    val serviceId: String = "",
    val instantVersion: Long = 0L,
    val instantLoadStrategy: Int = 0,
    val groupId: String = "",
    val groupOrder: Int = 0,
    val orderInGroup: Int = 0,
    val supportActiveUpdate: Boolean = false,
    val minActiveUpdateInterval: Int = 0,
    val defaultSubscribed: Int = 0,
    val childModel: Int = 0,
    val minColorOSVer: Int = 0,
) {
    /**
     * Each setter uses apply, so it mutates this builder and returns it for chaining. For example,
     * Builder().setName("a").setSize(4).build() gives name "a", size 4 and every other property at
     * its default. The builder is not reset after build. A second build after more setters creates
     * a new object, and objects built earlier keep their values because every field is a String,
     * Int, Long or Boolean.
     */
    class Builder {
        private var groupTitle: String = ""
        fun setGroupTitle(groupTitle: String) = apply { this.groupTitle = groupTitle }

        private var groupIcon: String = ""
        fun setGroupIcon(groupIcon: String) = apply { this.groupIcon = groupIcon }

        /**
         * Starts at -1 rather than 0 to match the constructor default for type. Every builder
         * default here follows that rule, and build would diverge from the constructor if one were
         * changed alone.
         */
        private var type: Int = -1
        fun setType(type: Int) = apply { this.type = type }

        private var name: String = ""
        fun setName(name: String) = apply { this.name = name }

        private var desc: String = ""
        fun setDesc(desc: String) = apply { this.desc = desc }

        private var preview: String = ""
        /**
         * This is one of the few read accessors on the builder. It lets a caller inspect the
         * preview value already stored before overwriting it or building.
         */
        fun getPreview(): String = preview
        fun setPreview(preview: String) = apply { this.preview = preview }

        private var size: Int = 2
        fun setSize(size: Int) = apply { this.size = size }

        private var packageName: String = ""
        fun setPackageName(packageName: String) = apply { this.packageName = packageName }

        private var componentName: String = ""
        fun setComponentName(componentName: String) = apply { this.componentName = componentName }

        private var resizable: Boolean = false
        fun setResizable(resizable: Boolean) = apply { this.resizable = resizable }

        private var instantMinEngineVer: Int = 0
        fun setInstantMinEngineVer(instantMinEngineVer: Int) =
            apply { this.instantMinEngineVer = instantMinEngineVer }
        private var settingUrl: String = ""
        fun setSettingUrl(settingUrl: String) = apply { this.settingUrl = settingUrl }

        private var displayArea: Int = 0
        fun setDisplayArea(displayArea: Int) = apply { this.displayArea = displayArea }
        private var loadingIcon: String = ""
        private var loadingBgIcon: String = ""
        /**
         * The loading icon and the loading background icon are the only other builder fields with
         * getters. Callers can read them back before build.
         */
        fun getLoadingIcon(): String = loadingIcon
        fun setLoadingIcon(loadingIcon: String) = apply { this.loadingIcon = loadingIcon }

        fun getLoadingBgIcon(): String = loadingBgIcon
        fun setLoadingBgIcon(loadingBgIcon: String) =
            apply { this.loadingBgIcon = loadingBgIcon }

        private var dependentPackage: String = ""
        fun setDependentPackage(dependentPackage: String) =
            apply { this.dependentPackage = dependentPackage }

        private var priority: Int = 10
        fun setPriority(priority: Int) = apply { this.priority = priority }

        private var protocol: Int = 1
        fun setProtocol(protocol: Int) = apply { this.protocol = protocol }

        private var reservedFlag: Int = 0
        fun setReservedFlag(reservedFlag: Int) =
            apply { this.reservedFlag = reservedFlag }
        private var path: String = ""
        fun setPath(path: String) = apply { this.path = path }
        private var serviceId: String = ""
        fun setServiceId(serviceId: String) = apply { this.serviceId = serviceId }

        /**
         * The literal is the Int 0, which widens to the Long the property needs. It matches the
         * constructor default of 0L.
         */
        private var instantVersion: Long = 0
        fun setInstantVersion(instantVersion: Long) = apply { this.instantVersion = instantVersion }

        private var instantLoadStrategy: Int = 0
        fun setInstantLoadStrategy(instantLoadStrategy: Int) =
            apply { this.instantLoadStrategy = instantLoadStrategy }

        private var groupId: String = ""
        fun setGroupId(groupId: String) = apply { this.groupId = groupId }

        private var groupOrder: Int = 0
        fun setGroupOrder(groupOrder: Int) = apply { this.groupOrder = groupOrder }

        private var orderInGroup: Int = 0
        fun setOrderInGroup(orderInGroup: Int) = apply { this.orderInGroup = orderInGroup }

        private var supportActiveUpdate: Boolean = false
        fun setSupportActiveUpdate(supportActiveUpdate: Boolean) = apply {
            this.supportActiveUpdate = supportActiveUpdate
        }

        private var minActiveUpdateInterval: Int = 0

        fun setMinActiveUpdateInterval(minActiveUpdateInterval: Int) =
            apply {
                this.minActiveUpdateInterval = minActiveUpdateInterval
            }
        private var defaultSubscribed: Int = 0
        fun setDefaultSubscribed(defaultSubscribed: Int) =
            apply { this.defaultSubscribed = defaultSubscribed }
        private var childModel: Int = 0
        fun setChildModel(childModel: Int) = apply { this.childModel = childModel }

        private var minColorOSVer: Int = 0
        fun setMinColorOSVer(minColorOSVer: Int) = apply {
            this.minColorOSVer = minColorOSVer
        }

        /**
         * Passes every builder variable by name, so reordering the constructor parameters cannot
         * mix up fields. A new constructor property without a builder variable would silently keep
         * its default here. With no setters called, the result equals RpkLocalCardConfig().
         */
        fun build() = RpkLocalCardConfig(
            groupTitle = groupTitle,
            groupIcon = groupIcon,
            type = type,
            name = name,
            desc = desc,
            preview = preview,
            size = size,
            packageName = packageName,
            componentName = componentName,
            resizable = resizable,
            instantMinEngineVer = instantMinEngineVer,
            settingUrl = settingUrl,
            displayArea = displayArea,
            loadingIcon = loadingIcon,
            loadingBgIcon = loadingBgIcon,
            dependentPackage = dependentPackage,
            priority = priority,
            protocol = protocol,
            reservedFlag = reservedFlag,
            path = path,
            serviceId = serviceId,
            instantVersion = instantVersion,
            instantLoadStrategy = instantLoadStrategy,
            groupId = groupId,
            groupOrder = groupOrder,
            orderInGroup = orderInGroup,
            supportActiveUpdate = supportActiveUpdate,
            minActiveUpdateInterval = minActiveUpdateInterval,
            defaultSubscribed = defaultSubscribed,
            childModel = childModel,
            minColorOSVer = minColorOSVer,
        )
    }
}
