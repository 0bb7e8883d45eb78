/*
 * Holds one card's configuration as an immutable value with a default for every property. A
 * Builder gathers the same properties through chained setters and then creates the value in one
 * step. Each setter stores its argument in a private builder field and returns the same Builder,
 * so calls can be chained in any order. build() then copies the current field values into a new
 * AppLocalCardConfig. Nothing is validated along the way, so any string or number passed in
 * reaches the result unchanged.
 */
package com.oplus.ums.card.configuration.data.entity

/**
 * As a data class, equals, hashCode, toString and copy() cover all twenty-seven constructor
 * properties, so two configs holding the same values compare equal. To vary one field of an
 * existing config, use copy, for example config.copy(priority = 5), which keeps the other
 * twenty-six values.
 */
data class AppLocalCardConfig(
    val groupTitle: String = "",
    val groupIcon: String = "",
    val type: Int = -1,
    val name: String = "",
    val desc: String = "",
    val preview: String = "", //预览图地址
    val size: Int = 2,
    val packageName: String = "",
    val componentName: String = "",
    val resizable: Boolean = false,
    val minUiEngineVer: Int = -1, //支持运行的最小引擎版本
    val settingUrl: String = "", //可配置的Activity url
    val displayArea: Int = 0, //显示区域
    val minWidth: Int = 0,
    val minHeight: Int = 0, //卡片显示时，建议的正常状态下的宽高
    val loadingIcon: String = "", //加载时显示的Icon
    val loadingBgIcon: String = "",
    val dependentPackage: String = "", // 卡片的依赖包名
    val priority: Int = 10, //卡片列表中的排序顺序
    val protocol: Int = 1, // 协议类型，默认为1
    val dragonflyType: Int = 0, // 蜻蜓卡片类型
    val dragonflySecure: Boolean = false,
    val dragonflyService: String = "",
    val miniAppIcon: String = "",
    val isDarkStyle: Boolean = false,
    val showWhenLocked: Boolean = false,
    val replacedByMiniApp: Boolean = false
) {
    /**
     * Every builder field starts from the same default as the matching constructor parameter, so
     * Builder().build() equals AppLocalCardConfig() called with no arguments. A change to one
     * default has to be made in both places, or the two ways of creating a config will produce
     * different results.
     */
    class Builder {
        private var groupTitle: String = ""
        private var groupIcon: String = ""
        /**
         * -1 matches the constructor default, so a config built without setType keeps type -1;
         * minUiEngineVer below follows the same rule.
         */
        private var type = -1
        private var name = ""
        private var desc = ""
        /**
         * Unlike most builder fields, preview has a public getter and a private setter. Callers
         * can read the value set so far before build(), but can change it only through setPreview.
         * loadingIcon and loadingBgIcon below follow the same pattern.
         */
        var preview = ""
            private set
        private var priority: Int = 10 //卡片列表中的排序顺序

        private var size = 2
        private var packageName = ""
        private var componentName = ""
        private var resizable = false
        private var minUiEngineVer: Int = -1
        private var settingUrl = ""
        private var displayArea = 0
        private var minWidth: Int = 0
        private var minHeight: Int = 0
        var loadingIcon: String = ""
            private set
        var loadingBgIcon: String = ""
            private set
        private var dependentPackage: String = "" // 卡片的依赖包名
        private var protocol = 1 // 协议类型，默认为1

        private var dragonflyType: Int = 0 // 蜻蜓卡片类型
        private var dragonflySecure = false
        private var dragonflyService = ""
        private var miniAppIcon = ""
        private var isDarkStyle = false
        private var showWhenLocked = false
        private var replacedByMiniApp = false
        /**
         * Like every setter below, this assigns the field and returns this. Calling the same
         * setter twice keeps only the last value, for example
         * setGroupTitle("a").setGroupTitle("b") builds with "b".
         */
        fun setGroupTitle(groupTitle: String): Builder {
            this.groupTitle = groupTitle
            return this
        }

        fun setGroupIcon(groupIcon: String): Builder {
            this.groupIcon = groupIcon
            return this
        }

        fun setType(type: Int): Builder {
            this.type = type
            return this
        }

        fun setName(name: String): Builder {
            this.name = name
            return this
        }

        fun setDesc(desc: String): Builder {
            this.desc = desc
            return this
        }

        fun setPreview(preview: String): Builder {
            this.preview = preview
            return this
        }

        /**
         * There is no range check: a negative or very large priority is stored exactly as given
         * and passed on by build().
         */
        fun setPriority(priority: Int): Builder {
            this.priority = priority
            return this
        }

        fun setSize(size: Int): Builder {
            this.size = size
            return this
        }

        fun setPackageName(packageName: String): Builder {
            this.packageName = packageName
            return this
        }

        fun setComponentName(componentName: String): Builder {
            this.componentName = componentName
            return this
        }

        fun setResizable(resizable: Boolean): Builder {
            this.resizable = resizable
            return this
        }

        fun setMinUiEngineVer(minUiEngineVer: Int): Builder {
            this.minUiEngineVer = minUiEngineVer
            return this
        }

        fun setSettingUrl(settingUrl: String): Builder {
            this.settingUrl = settingUrl
            return this
        }

        fun setDisplayArea(displayArea: Int): Builder {
            this.displayArea = displayArea
            return this
        }

        fun setMinWidth(minWidth: Int): Builder {
            this.minWidth = minWidth
            return this
        }

        fun setMinHeight(minHeight: Int): Builder {
            this.minHeight = minHeight
            return this
        }

        fun setLoadingIcon(loadingIcon: String): Builder {
            this.loadingIcon = loadingIcon
            return this
        }

        fun setLoadingBgIcon(loadingBgIcon: String): Builder {
            this.loadingBgIcon = loadingBgIcon
            return this
        }

        fun setDependentPackage(dependentPackage: String): Builder {
            this.dependentPackage = dependentPackage
            return this
        }

        fun setProtocol(protocol: Int): Builder {
            this.protocol = protocol
            return this
        }

        fun setDragonflyType(dragonflyType: Int): Builder {
            this.dragonflyType = dragonflyType
            return this
        }

        fun setDragonflySecure(dragonflySecure: Boolean): Builder {
            this.dragonflySecure = dragonflySecure
            return this
        }

        fun setDragonflyService(service: String): Builder {
            this.dragonflyService = service
            return this
        }

        fun setMiniAppIcon(miniAppIconTemp: String): Builder {
            miniAppIcon = miniAppIconTemp
            return this
        }

        fun setIsDarkStyle(isDarkStyle: Boolean): Builder {
            this.isDarkStyle = isDarkStyle
            return this
        }

        fun setShowWhenLock(showWhenLocked: Boolean): Builder {
            this.showWhenLocked = showWhenLocked
            return this
        }

        fun setReplacedByMiniApp(replacedByMiniApp: Boolean): Builder {
            this.replacedByMiniApp = replacedByMiniApp
            return this
        }

        /**
         * Each call creates a new config from the builder's current state, and the builder stays
         * usable afterwards. Setters called after build() do not change configs already built,
         * because every property is a val of an immutable type (String, Int or Boolean).
         */
        fun build() = AppLocalCardConfig(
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
            minUiEngineVer = minUiEngineVer,
            settingUrl = settingUrl,
            displayArea = displayArea,
            minWidth = minWidth,
            minHeight = minHeight,
            loadingIcon = loadingIcon,
            loadingBgIcon = loadingBgIcon,
            dependentPackage = dependentPackage,
            priority = priority,
            protocol = protocol,
            dragonflyType = dragonflyType,
            dragonflySecure = dragonflySecure,
            dragonflyService = dragonflyService,
            miniAppIcon = miniAppIcon,
            isDarkStyle = isDarkStyle,
            showWhenLocked = showWhenLocked,
            replacedByMiniApp = replacedByMiniApp
        )
    }
}
