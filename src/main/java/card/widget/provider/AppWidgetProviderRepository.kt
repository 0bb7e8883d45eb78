/*
 * Keeps an in-memory cache of installed widget providers in a BehaviorSubject and republishes it
 * as packages change. At construction it loads the provider list off the calling thread, drops
 * providers whose package appears in the hidden-apps source's card ids, and publishes the result.
 * It then listens to hide/unhide events and to package add, remove and replace events. Each
 * handler reads the current list through getAllProviders, builds a new list and pushes it with
 * onNext, so subscribers of loadProviders receive whole lists rather than deltas.
 */
package card.widget.provider

import android.appwidget.AppWidgetProviderInfo
import app.card2.AppWidgetProviderSource
import app.card2.WidgetProviderRepository
import app.card.util.CollectionUtils
import app.log2.CardLog
import app.scheduler.IoSchedulerProvider
import app.scheduler.SchedulerProvider
import card.display.LogUtil
import com.oplus.ums.card.common.observer.CardController
import com.oplus.ums.card.common.observer.CardObserverSource
import com.oplus.ums.card.common.observer.AccessStateChange
import com.oplus.ums.card.common.observer.PackageChangeEvent
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent

/**
 * 已安装小部件信息缓存
 */
class AppWidgetProviderRepository : AppWidgetProviderSource, KoinComponent {
    /**
     * Collaborators are resolved from Koin lazily under a lock; the init block reads the
     * schedulers, hiddenAppsSource and configChangeSource directly, so those must be registered
     * before this class is created.
     */
    private val ioScheduler: SchedulerProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<SchedulerProvider>() }
    private val mainScheduler: IoSchedulerProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<IoSchedulerProvider>() }
    private val widgetProviderSource: WidgetProviderRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<WidgetProviderRepository>() }
    private val hiddenAppsSource: CardObserverSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<CardObserverSource>() }
    private val configChangeSource: CardController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<CardController>() }

    /**
     * Sole holder of the cached list, created without a seed, so it has no value until the initial
     * load or a handler emits one; new subscribers get the latest list replayed.
     */
    private val widgetListSubject: BehaviorSubject<List<AppWidgetProviderInfo>> = BehaviorSubject.create<List<AppWidgetProviderInfo>>()

    /**
     * Appends the package's visible providers to the current list without first removing entries
     * already cached for that package. Example: 10 cached, 3 fetched and none hidden, so it logs
     * curWidgetCount:10, addWidgetSize:3 and emits 13.
     */
    private fun handlePackageAdded(packageName: String) {
        var providers: List<AppWidgetProviderInfo> = widgetProviderSource.getProvidersForPackage(packageName, null)
        if (providers.isEmpty()) {
            var logVal: String = "handlePackageAdded, empty widget"
            var logTag: String = "AppWidgetProviderInfoRepository"
            CardLog.debugChunked(logTag, logVal)
            return
        }
        val list = hiddenAppsSource.getCardIds()
        val arrayList: ArrayList<AppWidgetProviderInfo> = arrayListOf()
        var it: AppWidgetProviderInfo
        var it2: Iterator<AppWidgetProviderInfo>
        it2 = providers.iterator()
        while (it2.hasNext()) {
            it = it2.next()
            var `contains$iv`: Boolean = list.contains(it.provider.packageName)
            if (!`contains$iv`) {
                arrayList.add(it)
            }
        }
        // Every fetched provider belongs to a hidden package: return without emitting, leaving the
        // cache unchanged.
        if (arrayList.isEmpty()) {
            var logVal2: String = "handlePackageAdded, app is hide"
            var logTag4: String = "AppWidgetProviderInfoRepository"
            CardLog.debugChunked(logTag4, logVal2)
            return
        }
        // Copy before appending so the list already handed to subscribers is not mutated; the
        // empty fallback from getAllProviders is also read-only.
        val toMutableList: MutableList<AppWidgetProviderInfo> = getAllProviders().toMutableList()
        val stringBuilder: java.lang.StringBuilder = StringBuilder("handlePackageAdded, curWidgetCount:")
        CardLog.debugChunked(
            "AppWidgetProviderInfoRepository",
            stringBuilder.append(toMutableList.size).append(", addWidgetSize:").append(arrayList.size)
                .toString()
        )
        toMutableList.addAll(arrayList)
        widgetListSubject.onNext(toMutableList)
    }

    /**
     * Drops every provider of the package. onNext is called only when at least one entry was
     * removed, so an unknown package causes no write.
     */
    private fun handlePackageRemoved(packageName: String) {
        val list: MutableList<AppWidgetProviderInfo> = getAllProviders().toMutableList()
        if (list.removeIf { packageName == it.provider.packageName }) {
            val stringBuilder: java.lang.StringBuilder = StringBuilder("handlePackageRemoved, installedCacheSize:")
            CardLog.debugChunked("AppWidgetProviderInfoRepository", stringBuilder.append(list.size).toString())
            widgetListSubject.onNext(list)
        }
    }

    /**
     * Swaps the package's cached providers for a fresh fetch. The fetch is appended as returned;
     * listFiltered only detects that every fetched provider is hidden, in which case the method
     * returns and the old entries stay. Example: cache [B1, A1], package A now yields [A2], giving
     * [B1, A2], which differs and is emitted; yielding [A1] again matches ignoring order, so
     * nothing is emitted.
     */
    private fun handlePackageReplaced(packageName: String) {
        var list: List<AppWidgetProviderInfo> = widgetProviderSource.getProvidersForPackage(packageName, null)
        var list2: List<AppWidgetProviderInfo> = getAllProviders()
        val mutableList: MutableList<AppWidgetProviderInfo> = list2.toMutableList()
        mutableList.removeIf { packageName == it.provider.packageName }
        val identityList: MutableList<AppWidgetProviderInfo> = mutableList
        val list3: List<String> = hiddenAppsSource.getCardIds()
        val listFiltered: MutableList<AppWidgetProviderInfo> = arrayListOf()
        for (it in list.iterator()) {
            val contains: Boolean = list3.contains(it.provider.packageName)
            if (contains) {
                continue
            }
            listFiltered.add(it)
        }
        // An empty fetch does not count as hidden: it falls through and the package's old entries
        // end up removed.
        if (list.isNotEmpty() && listFiltered.isEmpty()) {
            CardLog.debugChunked("AppWidgetProviderInfoRepository", "handlePackageReplaced, app is hide")
            return
        }
        identityList.addAll(list)
        if (!CollectionUtils.equalsIgnoreOrder(identityList, list2)) {
            widgetListSubject.onNext(identityList)
        } else {
            CardLog.debugChunked("AppWidgetProviderInfoRepository", "handlePackageReplaced, not change.")
        }
    }

    /**
     * Publishes an empty list so subscribers still get a value when the initial load fails.
     */
    private fun clearInstalledWidgets() {
        widgetListSubject.onNext(emptyList<AppWidgetProviderInfo>())
    }

    /**
     * Returns the subject itself, so a subscriber first receives the current list, if any, then
     * every later emission.
     */
    override fun loadProviders(): Observable<List<AppWidgetProviderInfo>> {
        return widgetListSubject
    }

    override fun getAllProviders(): List<AppWidgetProviderInfo> {
        // getValue can return null before any list has been written; callers then get an empty
        // list instead of null.
        val value: List<AppWidgetProviderInfo>? = this.widgetListSubject.value
        if (value == null) {
            return emptyList<AppWidgetProviderInfo>()
        }
        return value
    }

    /**
     * Each subscription subscribes on the scheduler from ioScheduler and delivers on the one from
     * mainScheduler, where the handlers read and rewrite the cached list.
     */
    init {
        CardLog.debugChunked("AppWidgetProviderInfoRepository", "init")
        // fromCallable defers the fetch until subscription; in RxJava 2 a null from the callable
        // arrives as an error, which the error handler also turns into an empty cache.
        Observable.fromCallable<List<AppWidgetProviderInfo>> { widgetProviderSource.getProvidersForPackage(null, null) }
            .subscribeOn(ioScheduler.getMainScheduler())
            .observeOn(mainScheduler.getMainScheduler())
            .subscribe(
                    { allProviderList: List<AppWidgetProviderInfo>? ->
                        allProviderList?.let { providers ->
                            val hiddenPackages = hiddenAppsSource.getCardIds()
                            val visibleProviders = providers.filter { !hiddenPackages.contains(it.provider.packageName) }
                            CardLog.info(
                                "AppWidgetProviderInfoRepository",
                                StringBuilder("initLocalAppWidgetProviderInfoCache, scanned:").append(visibleProviders.size).toString()
                            )
                            // Replaces anything event handlers emitted before the scan finished.
                            widgetListSubject.onNext(visibleProviders)
                        } ?: run {
                            clearInstalledWidgets()
                            CardLog.error(
                                "AppWidgetProviderInfoRepository",
                                "initLocalAppWidgetProviderInfoCache, allProviderList is null"
                            )
                        }
                    },
                    { e: Throwable? ->
                        clearInstalledWidgets()
                        LogUtil.error(e, StringBuilder("initLocalAppWidgetProviderInfoCache: e = "), "AppWidgetProviderInfoRepository")
                    }
            )

        // Hide events drop the package's cached providers; unhide events re-fetch and add them.
        hiddenAppsSource.getPendingUpdates()
            .subscribeOn(ioScheduler.getMainScheduler())
            .observeOn(mainScheduler.getMainScheduler())
            .subscribe({ event: AccessStateChange ->
                    when (event.hideIcon) {
                        true -> handlePackageRemoved(event.pkg)
                        false -> handlePackageAdded(event.pkg)
                    }
                }, PackageAccessStateErrorLogger::invoke)

        // With two subscribeOn calls, the one nearest the source, Schedulers.io(), decides where
        // subscription happens.
        configChangeSource.stateFlow.subscribeOn(Schedulers.io())
            .subscribeOn(ioScheduler.getMainScheduler())
            .observeOn(mainScheduler.getMainScheduler())
            .subscribe({ event: PackageChangeEvent ->
                    CardLog.debugChunked("AppWidgetProviderInfoRepository", "onPackageChanged: $event")
                    // Action codes other than 1, 2 and 3 are only logged above.
                    when (event.action) {
                        1 -> handlePackageAdded(event.pkg)
                        2 -> handlePackageRemoved(event.pkg)
                        3 -> handlePackageReplaced(event.pkg)
                    }
                }, PackageAccessStateErrorHandler::invoke)
    }
}
