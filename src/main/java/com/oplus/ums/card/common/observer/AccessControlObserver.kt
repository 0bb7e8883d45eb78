/*
 * Keeps a cache of packages whose icons are hidden through the vendor access control service and
 * reports hide and unhide events as AccessStateChange items on a PublishSubject. The cache is
 * filled lazily: the first getCardIds or getCounts call loads hidden apps for the current user and
 * for user 999, and hiddenEnabled records that this load has happened. After reset registers
 * AccessControlCallback, the callback keeps the cache in step with single-package changes and with
 * the hide feature being switched on or off. Every change to the package list and the flag map
 * happens under the observer's own monitor.
 */
package com.oplus.ums.card.common.observer

import android.content.Context
import com.oplus.app.IOplusAccessControlObserver
import com.oplus.app.OPlusAccessControlManager
import com.oplus.app.OplusAccessControlInfo
import com.oplus.ums.card.common.CommonUtils
import com.oplus.ums.card.common.track.CardConfigMonitor
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import util.desensitize
import java.util.concurrent.atomic.AtomicBoolean

class AccessControlObserver : CardObserverSource, KoinComponent {

    companion object {
        private const val TAG = "AccessControlObserver"

        /**
         * Only bit 0 of a package's access control value counts as hidden while loading; other
         * bits are ignored.
         */
        private const val COLOROS_HIDDEN_FLAG = 1 shl 0

        private const val HIDDEN = "type_hide"
    }

    private val contextLazy: Lazy<Context> = inject()

    /**
     * A PublishSubject replays nothing, so subscribers receive only the changes sent after they
     * subscribe.
     */
    private val changeSubject = io.reactivex.subjects.PublishSubject.create<AccessStateChange>()

    /**
     * 本地变化缓存好的隐藏数据
     */
    private val hiddenPackageList = ArrayList<String>()

    /**
     * 本地变化缓存好的隐藏数据flags
     */
    private val hiddenPackageFlags = LinkedHashMap<String, Int>()

    /**
     * 是否已经初始化过
     */
    private val hiddenEnabled = AtomicBoolean(false)

    /**
     * Last known state of the hide feature; it is read from AccessControlUtils on first access and
     * afterwards changed only by onHideEnableChange.
     */
    private val hiddenPackagesEnable by lazy {
        AtomicBoolean(AccessControlUtils.isHiddenPackageEnabled())
    }

    /**
     * Returns the cached list object itself, loading it first if hiddenEnabled is still false.
     */
    override fun getCardIds(): List<String> {
        if (hiddenEnabled.get()) {
            return this.hiddenPackageList
        }
        updateHiddenPackages()
        return this.hiddenPackageList
    }

    /**
     * Maps each package to per-user bits built by updateHiddenFlags, for example 0x3 when the
     * package is hidden for both the current user and user 999.
     */
    override fun getCounts(): Map<String, Int> {
        if (hiddenEnabled.get()) {
            return this.hiddenPackageFlags
        }
        updateHiddenPackages()
        return this.hiddenPackageFlags
    }

    override fun getPendingUpdates(): io.reactivex.Observable<AccessStateChange> = changeSubject

    override fun reset() {
        CardLog.debugChunked("AccessControlObserver", "registerAccessControlReceiver: ")
        // Each call registers a new callback instance; a failed registration is only logged, and
        // no live updates arrive afterwards.
        registerObserver(AccessControlCallback())
    }

    private fun registerObserver(observer: IOplusAccessControlObserver) {
        val result = runCatching {
            OPlusAccessControlManager.getInstance().registerAccessControlObserver(HIDDEN, observer)
        }
        result.exceptionOrNull()?.let {
            CardLog.warn("AccessControlObserver", "registerAccessControlObserver error:" + it.message)
        }
    }

    /**
     * When currentUser is false, user 999 is queried instead of USER_CURRENT. Any failure is
     * logged and yields null, which callers treat as having no hidden apps.
     */
    private fun getHiddenPackages(currentUser: Boolean): Map<String, Int>? {
        val result = runCatching {
            val userId: Int = if (currentUser) {
                OPlusAccessControlManager.USER_CURRENT
            } else {
                999
            }
            OPlusAccessControlManager.getInstance().getAccessControlAppsInfo(HIDDEN, userId)
        }
        result.exceptionOrNull()?.let {
            CardLog.warn("AccessControlObserver", "getHiddenPkg: e = ${it.message}")
        }
        // The service result is cast to a map from package name to access control bits.
        return result.getOrNull() as Map<String, Int>?
    }

    /**
     * 尚未初始化时，加载当前用户和999用户的隐藏应用
     */
    private fun updateHiddenPackages() {
        synchronized(this) {
            // The flag is set before loading, so later callers return at once. A caller that was
            // waiting on this lock sees a filled cache once this block ends.
            if (!hiddenEnabled.compareAndSet(false, true)) {
                return
            }
            CardLog.debugChunked(TAG, "updateHiddenPackages in")
            // add current user
            val hiddenPackageList = ArrayList<String>()
            val hiddenPackageFlags = LinkedHashMap<String, Int>()
            // Results are collected in local collections first and merged at the end, so the
            // shared cache changes in one step.
            getHiddenPackages(true)?.forEach {
                if ((it.value and COLOROS_HIDDEN_FLAG) != 0) {
                    hiddenPackageList.add(it.key)
                    updateHiddenFlags(
                        it.key, OPlusAccessControlManager.USER_CURRENT,
                        hiddenPackageFlags, true
                    )
                }
            }
            // add user 999
            getHiddenPackages(false)?.forEach {
                if ((it.value and COLOROS_HIDDEN_FLAG) != 0) {
                    hiddenPackageList.add(it.key)
                    updateHiddenFlags(it.key, 999, hiddenPackageFlags, true)
                }
            }
            synchronized(this) {
                // distinct drops the second copy of a package hidden for both users, while its map
                // entry already combines both users' bits to 0x3. The nested lock uses the same
                // monitor and is reentrant.
                this.hiddenPackageList.addAll(hiddenPackageList.distinct())
                this.hiddenPackageFlags.putAll(hiddenPackageFlags)
            }
        }
    }

    /**
     * 清空已加载的隐藏数据，下次读取时重新加载
     */
    private fun clearHiddenCache() {
        synchronized(this) {
            // Clears only a loaded cache and resets hiddenEnabled, so the next getCardIds or
            // getCounts call reloads from the service.
            if (hiddenEnabled.compareAndSet(true, false)) {
                hiddenPackageList.clear()
                hiddenPackageFlags.clear()
            }
        }
    }

    /**
     * 按用户更新包名对应的隐藏标志位：999用户占0x2，其他用户占0x1
     */
    private fun updateHiddenFlags(
        pkg: String, userId: Int, flags: MutableMap<String, Int>,
        isHiddenIcon: Boolean
    ) {
        // A package with no entry starts from 0.
        val lastFlags = flags[pkg] ?: 0
        // User 999 owns bit 0x2; every other user id, including USER_CURRENT, shares bit 0x1.
        val userIdMask = when (userId) {
            999 -> 0x00000002
            else -> 0x00000001
        }
        if (isHiddenIcon) {
            // Hiding sets the user's bit; for example, 0x1 combined with 0x2 gives 0x3.
            val newFlags = lastFlags or userIdMask
            flags[pkg] = newFlags
        } else {
            // Unhiding clears the bit only if it was set. From 0x3, unhiding user 999 leaves 0x1,
            // and then unhiding the current user reaches 0 and removes the entry. If the bit was
            // not set and other bits remain, for example 0x1 with user 999 unhidden, the map is
            // left unchanged.
            val isExist = (lastFlags and userIdMask) == userIdMask
            val newFlags = lastFlags xor userIdMask
            when {
                isExist -> {
                    if (newFlags != 0) {
                        flags[pkg] = newFlags
                    } else {
                        flags.remove(pkg)
                    }
                }
                // With no bits at all there is nothing to keep, so any entry for the package is
                // removed.
                lastFlags == 0 -> {
                    flags.remove(pkg)
                }
            }
        }
    }

    inner class AccessControlCallback : IOplusAccessControlObserver.Stub() {
        override fun onEncryptEnableChange(b: Boolean) {
            CardLog.debugChunked(TAG, "onEncryptEnableChange: $b")
        }

        override fun onEncryptStateChange(oplusAccessControlInfo: OplusAccessControlInfo?) {
            CardLog.debugChunked(TAG, "onEncryptStateChange: $oplusAccessControlInfo")
        }

        /**
         * 隐藏功能的启用和禁用：启用时重新加载隐藏数据，
         * 禁用时通知之前隐藏的包取消隐藏
         */
        override fun onHideEnableChange(enable: Boolean) {
            CardLog.debugChunked(TAG, "onHideEnableChange: enable = $enable, " +
                    "lastEnable = ${hiddenPackagesEnable.get()}")
            // Acts only when the state really flips, so a repeated callback with the same value is
            // ignored.
            if (hiddenPackagesEnable.compareAndSet(!enable, enable)) {
                if (enable) {
                    // The cache is cleared first so that updateHiddenPackages passes its
                    // hiddenEnabled check and reloads.
                    clearHiddenCache()
                    updateHiddenPackages()
                } else {
                    // The list is copied and cleared under the lock, and then an unhide event is
                    // sent outside the lock for each package that was cached.
                    val hiddenPkgList = synchronized(this@AccessControlObserver) {
                        hiddenPackageList.toList().also { clearHiddenCache() }
                    }
                    hiddenPkgList.forEach {
                        changeSubject.onNext(AccessStateChange(it, false))
                        CardConfigMonitor.track(
                            7,
                            "pkg: $it, hideIcon: false")
                    }
                }
            }
        }

        override fun onHideStateChange(info: OplusAccessControlInfo?) {
            if (info == null) {
                return
            }
            CardLog.debugChunked("AccessControlObserver", "name=${info.mName.desensitize()}," +
                    " isHideIcon=${info.isHideIcon}")
            // While the hide feature is off, single-package changes are logged and dropped.
            if (!hiddenPackagesEnable.get()) {
                CardLog.info(
                    "AccessControlObserver", "hide function is disable，" +
                            " name = ${info.mName.desensitize()}, isHideIcon = ${info.isHideIcon}"
                )
                return
            }
            val context = contextLazy.value
            // 忽略未安装的包
            if (!CommonUtils.isPackageAvailable(info.mName)) {
                CardLog.debugChunked(
                    "AccessControlObserver", "pkg not installed, ignore it! " +
                            "name = ${info.mName.desensitize()}, isHideIcon = ${info.isHideIcon}"
                )
                return
            }
            // Flags are updated before the list, because whether the package leaves the list
            // depends on the map still holding bits for another user.
            synchronized(this@AccessControlObserver) {
                updateHiddenFlags(info.mName, info.userId, hiddenPackageFlags, info.isHideIcon)
                // One entry per package, kept while any user still hides it.
                if (info.isHideIcon) {
                    if (!hiddenPackageList.contains(info.mName)) {
                        hiddenPackageList.add(info.mName)
                    }
                } else if (!hiddenPackageFlags.containsKey(info.mName)) {
                    hiddenPackageList.remove(info.mName)
                }
            }
            // The event is sent after the lock is released and carries the package name and its
            // new hidden state.
            changeSubject.onNext(AccessStateChange(info.mName, info.isHideIcon))
            CardConfigMonitor.track(7, info.toString())
        }
    }
}
