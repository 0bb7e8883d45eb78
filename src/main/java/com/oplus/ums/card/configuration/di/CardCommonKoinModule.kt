/*
 * Declares the Koin module that wires the card layer's shared services as singletons, binding
 * interfaces such as CardObserverSource, ConfigStore and PreferenceStore to concrete classes. Koin
 * builds each instance on first lookup and then hands the same object to every caller, so any
 * state these objects hold is shared once the module is loaded.
 */
package com.oplus.ums.card.configuration.di

import com.oplus.ums.card.common.observer.AccessControlObserver
import com.oplus.ums.card.common.observer.AccessControlObserverEmpty
import com.oplus.ums.card.common.observer.AccessControlUtils
import com.oplus.ums.card.common.observer.AppFeatureChangeObserver
import com.oplus.ums.card.common.observer.CardController
import com.oplus.ums.card.common.observer.CardObserverMarker
import com.oplus.ums.card.common.observer.CardObserverSource
import com.oplus.ums.card.common.observer.CardStateAllow
import com.oplus.ums.card.common.observer.CardStateResettable
import com.oplus.ums.card.common.observer.PackageChangeObserver
import com.oplus.ums.card.common.proxy.CachedPackageManagerProxy
import com.oplus.ums.card.common.proxy.PackageManagerWrapper
import com.oplus.ums.card.middle.serverconfig.ServerConfigImpl
import com.oplus.ums.card.middle.serverconfig.ServerConfigManager
import org.koin.dsl.module
import app.pkginfo.SettingsStore
import prefs.PreferenceStore
import prefs.PreferenceStoreImpl
import app.dranemex.DraneMexVersion
import app.dranemex.ConfigProvider
import app.scheduler.IoSchedulerProvider
import app.scheduler.SchedulerProvider
import serverconfig.CloudConfigStore
import serverconfig.ConfigStore
import serverconfig.ServerConfigStore

internal object CardCommonKoinModule {

    val module = module {
        single { IoSchedulerProvider() }
        single { SchedulerProvider() }
        single<CardObserverSource> {
            // The flag is read once, when CardObserverSource is first resolved, so a later change
            // to supportsHiddenPackages does not swap the chosen implementation.
            if (AccessControlUtils.supportsHiddenPackages) AccessControlObserver() else AccessControlObserverEmpty()
        }

        single<ConfigProvider> { DraneMexVersion() }
        single<ConfigStore> { ServerConfigImpl() }
        single { ServerConfigManager() }
        single<CardStateResettable> { CardStateAllow() }
        // Only CardController is bound, so asking Koin for PackageChangeObserver directly would
        // fail to resolve.
        single<CardController> {
            PackageChangeObserver()
        }
        single<PreferenceStore> { PreferenceStoreImpl() }
        single<CardObserverMarker> { AppFeatureChangeObserver() }
        single<SettingsStore> { CachedPackageManagerProxy() }
        single { com.oplus.ums.card.common.proxy.PackageManagerWrapper() }
        // ConfigStore and CloudConfigStore are separate bindings with different implementations,
        // so injecting one never yields the other's instance.
        single<CloudConfigStore> { ServerConfigStore() }
    }
}
