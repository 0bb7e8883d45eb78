/*
 * Collects app, device, network, region and identifier values into a typed map, packs them into a
 * binary record, encrypts it with AES in CTR mode and encodes the result as a single header value.
 * It then adds plain headers for model, ROM, OS and OTA versions, operator, region, language,
 * brand, engine versions, 5G support and age level. All work happens in one call to buildHeaders.
 * Stable or costly values are cached across calls: screen metrics in HeaderCache, region, channel,
 * ROM and OTA values in static helper fields, and fallback identifiers in the OblaRiaWrapper
 * instance.
 */
package com.oplus.ums.card.middle.request

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Pair
import app.card.util.LocaleUtils
import app.card.util.ProductUtils
import app.card.util.SystemPropertiesProxy
import app.crypto.LogSink
import app.device.StdOblaRiaWrapper as OblaRiaWrapper
import app.oblaria.StdIdsWrapper
import logging.Logger2 as LogHelper
import app.log2.CardLog
import app.network.OuidLabelProvider
import com.heytap.addon.os.OplusBuild
import com.heytap.browser.tools.PrivateConstants
import com.heytap.browser.tools.SystemFeature
import com.heytap.browser.tools.util.BrowserPaths
import com.oplus.ums.card.common.CommonUtils
import com.oplus.ums.card.middle.login.LoginManagerUtils
import com.oplus.ums.card.middle.dranemex.DraneMexUtils
import device.info.AppInfo
import device.info.DeviceIdTypes
import device.info.DeviceIdTypes.DeviceIdType
import device.info.DisplayUtil
import device.info.HexUtil
import device.info.OpenIdManager
import device.info.RegionUtil
import device.info.SystemPropertiesReader
import feature.FeatureSwitches
import header.AppConstants
import header.HeaderCache
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.util.Locale
import java.util.Random
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 头部帮助类
 *
 */
class CommonHeader : KoinComponent {

    /** 上下文, 内部调用, 不需要判null */
    private val context: Context by inject()

    /**
     * This initializer reads context during construction, so the Koin container must already
     * provide a Context when CommonHeader is created, or construction fails.
     */
    private val oblaRiaWrapper = OblaRiaWrapper.getInstance(context)


    /**
     * 创建KK 服务请求头
     */
    fun buildHeaders(): Map<String, String> {
        // 总的请求头
        val headers = mutableMapOf<String, String>()
        // Process-wide string cache, keyed "pixel" and "density" here, so screen measurements are
        // taken only on the first call.
        val headerCache = HeaderCache.getInstance()
        // param gathers every value to be serialized. Each field is first taken out of extra with
        // remove, so a value present there wins over the computed one, and only types not handled
        // below are left for the copy loop further down.
        val param = HashMap<DeviceIdType, String?>()
        val extra = HashMap<DeviceIdType, String>()

        param[DeviceIdType.bv] = extra.remove(DeviceIdType.bv) ?: AppInfo.getVersionName(context)
        param[DeviceIdType.bvc] =
            extra.remove(DeviceIdType.bvc) ?: AppInfo.getVersionCode(context).toString()
        param[DeviceIdType.bc] = extra.remove(DeviceIdType.bc) ?: RegionUtil.getRegion(context)

        param[DeviceIdType.dv] = extra.remove(DeviceIdType.dv) ?: Build.MODEL
        param[DeviceIdType.ov] = extra.remove(DeviceIdType.ov) ?: "Android" + Build.VERSION.RELEASE
        // SystemFeature.logSystemInfo(context) runs before each version field is read. Each branch
        // makes the call itself because either one can run without the other.
        var v: String? = extra.remove(DeviceIdType.cov)
        if (v == null) {
            // 系统定制版本号
            SystemFeature.logSystemInfo(context)
            v = SystemFeature.osVersionText
        }
        param[DeviceIdType.cov] = v
        var vc: String? = extra.remove(DeviceIdType.covc)
        if (vc == null) {
            SystemFeature.logSystemInfo(context)
            vc = SystemFeature.osVersionCode.toString()
        }
        param[DeviceIdType.covc] = vc
        param[DeviceIdType.rv] = extra.remove(DeviceIdType.rv) ?: Build.DISPLAY

        // Physical resolution from the sorted screen size, cached under "pixel"; for example
        // [1080, 2400] gives "1080*2400".
        var s = extra.remove(DeviceIdType.pi)
        if (s == null) {
            s = headerCache.cache["pixel"]
            if (TextUtils.isEmpty(s)) {
                val size: IntArray = DisplayUtil.getSortedScreenSize(context)
                s = size[0].toString() + "*" + size[1]
                headerCache.cache["pixel"] = s
            }
        }
        param[DeviceIdType.pi] = s
        // Density-independent size cached under "density". With 1080x2400 pixels at density 2.75,
        // round(392.7) and round(872.7) give "393*873".
        var width = extra.remove(DeviceIdType.ss)
        if (width == null) {
            width = headerCache.cache["density"]
            if (TextUtils.isEmpty(width)) {
                val density = context.resources.displayMetrics.density
                val size: IntArray = DisplayUtil.getSortedScreenSize(context)
                width = Math.round(size[0] / density).toString() + "*" +
                        Math.round(size[1] / density)
                headerCache.cache["density"] = width
            }
        }
        param[DeviceIdType.ss] = width

        // Connection type from ConnectivityManager: type 0 (mobile) is mapped by TelephonyManager
        // subtype, so 13 (LTE) gives "4G" and 20 (NR) gives "5G". Any non-mobile type is reported
        // as "wifi", no active network gives "none", and any exception keeps "unknown".
        var nt = extra.remove(DeviceIdType.nt)
        if (nt == null) {
            nt = "unknown"
            try {
                val net = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val ni = net.activeNetworkInfo
                if (ni == null) {
                    nt = "none"
                } else {
                    nt = when (ni.type) {
                        0 -> {
                            when (ni.subtype) {
                                20 -> "5G"
                                1, 2, 4, 7, 11, 16 -> "2G"
                                3, 5, 6, 8, 9, 10, 12, 14, 15 -> "3G"
                                13 -> "4G"
                                else -> "mobile"
                            }
                        }

                        1 -> "wifi"
                        else -> "wifi"
                    }
                }
            } catch (ignored: Exception) {
            }
        }
        param[DeviceIdType.nt] = nt
        param[DeviceIdType.mp] = extra.remove(DeviceIdType.mp) ?: "unknown"
        //运营商
        var mpo = extra.remove(DeviceIdType.mpo)
        if (mpo == null) {
            mpo = "unknown Operator"
            try {
                if (context != null) {
                    SystemFeature.logOperatorFeatures(context)
                    if (SystemFeature.cuFeature) {
                        mpo = "China Unicom Operator"
                    } else {
                        SystemFeature.logOperatorFeatures(context)
                        if (SystemFeature.ctFeature) {
                            mpo = "China Telecom Operator"
                        }
                    }
                }
            } catch (ignore: SecurityException) {
            }
        }
        param[DeviceIdType.mpo] = mpo
        // Double-checked locking on the RegionUtil class means reloadRegion runs only while
        // fallbackRegion is still null, so once it yields a value later calls reuse it. An empty
        // result is sent as "unknown".
        var r = extra.remove(DeviceIdType.r)
        if (r == null) {
            if (RegionUtil.fallbackRegion == null) {
                // 加同步锁，一般只进一次
                synchronized(RegionUtil::class.java) {
                    if (RegionUtil.fallbackRegion == null) {
                        RegionUtil.fallbackRegion = RegionUtil.reloadRegion(context)
                    }
                }
            }
            r = RegionUtil.fallbackRegion
            if (TextUtils.isEmpty(r)) {
                r = "unknown"
            }
        }
        param[DeviceIdType.r] = r
        // Brand comes from the primary system property, or from the fallback key when that is
        // empty. It may still be null or empty and is stored as it is.
        var brand = extra.remove(DeviceIdType.br)
        if (brand == null) {
            brand = SystemPropertiesReader.getProperty(AppConstants.PRIMARY_PROPERTY_KEY)
            if (TextUtils.isEmpty(brand)) {
                brand = SystemPropertiesReader.getProperty(AppConstants.FALLBACK_PROPERTY_KEY)
            }
        }
        param[DeviceIdType.br] = brand
        param[DeviceIdType.ouid] = extra.remove(DeviceIdType.ouid)
            ?: OpenIdManager.getOpenId(context, 1, false)
        param[DeviceIdType.duid] = extra.remove(DeviceIdType.duid)
            ?: OpenIdManager.getOpenId(context, 2, false)
        // The cached open id of type 4 is cleared so getOpenId has to fetch a fresh one. If the
        // fetch returns empty, the previous value is put back and used, so a failed refresh never
        // loses a known id.
        var ods = extra.remove(DeviceIdType.ods)
        if (ods == null) {
            val mIdType = OpenIdManager.types[4]
            ods = mIdType.openId
            if (ods.isNotEmpty()) {
                mIdType.openId = ""
            }
            val ret = OpenIdManager.getOpenId(context, 4, false)
            if (ret.isEmpty()) {
                mIdType.openId = ods
            } else {
                ods = ret
            }
        }
        param[DeviceIdType.ods] = ods
        param[DeviceIdType.buuid] = extra.remove(DeviceIdType.buuid) ?: 0L.toString()
        param[DeviceIdType.pkg] = extra.remove(DeviceIdType.pkg) ?: context.packageName
        // A random id is produced only when BrowserPaths is enabled and the app is debuggable. A
        // new UUID is passed through LogSink.encrypt, cached in BrowserPaths.cachedValue and, when
        // the properties file is initialized, saved under identity.random.uuid so later runs can
        // reuse it.
        var randomId: String? = extra.remove(DeviceIdType.uuid)
        if (randomId == null) {
            if (BrowserPaths.enabled && AppInfo.isDebuggable(context)) {
                if (TextUtils.isEmpty(BrowserPaths.cachedValue)) {
                    BrowserPaths.cachedValue = LogSink.encrypt(UUID.randomUUID().toString())
                    if (AppInfo.isDebuggable(context)) {
                        // 将新生成的随机 ID 写入属性文件
                        val propertiesFile = BrowserPaths.propertiesFile
                        if (propertiesFile != null && propertiesFile.mInited) {
                            val pendingId = BrowserPaths.cachedValue
                            if (!propertiesFile.mInited) {
                                throw IllegalStateException("properties file did not loaded")
                            }
                            if (pendingId != null && pendingId.length > 0) {
                                propertiesFile.mProps.setProperty("identity.random.uuid", pendingId)
                            } else {
                                propertiesFile.mProps.remove("identity.random.uuid")
                            }
                            propertiesFile.mPropertiesLoader.save(propertiesFile.mContext, propertiesFile.mProps)
                        }
                    }
                    randomId = BrowserPaths.cachedValue
                } else {
                    randomId = BrowserPaths.cachedValue
                }

            }
        }
        // Only ids that HeaderCache.isValid accepts are stored. Otherwise, including when randomId
        // is null, the uuid type is left out of the record.
        if (HeaderCache.isValid(randomId)) {
            param[DeviceIdType.uuid] = randomId
        }
        param[DeviceIdType.al] = extra.remove(DeviceIdType.al) ?: "DEFAULT"
        param[DeviceIdType.avl] = extra.remove(DeviceIdType.avl) ?: Build.VERSION.SDK_INT.toString()
        // Channel is resolved once per process into AppInfo.channel from a system property, with
        // "uk" as the fallback when the property is empty.
        var ca = extra.remove(DeviceIdType.ca)
        if (ca == null) {
            if (AppInfo.channel == null) {
                AppInfo.channel = SystemPropertiesReader.getProperty("ro.product.cpu.abi")
                if (TextUtils.isEmpty(AppInfo.channel)) {
                    AppInfo.channel = "uk"
                }
            }
            ca = AppInfo.channel
        }
        param[DeviceIdType.ca] = ca
        // Checks run in priority order. For example, a foldable whose fold-remap feature is
        // disabled reports 5, not 1, and a TV-mode device reports 4 only if no fold, large-screen
        // or tablet check matched first.
        var dt = extra.remove(DeviceIdType.dt)
        if (dt == null) {
            // 设备类型: 5 禁用折叠重映射, 1 折叠屏/大屏, 3 平板, 4 电视, 0 手机
            val intValue = if (SystemFeature.hasFeatureOnR("oplus.software.fold_remap_display_disabled")) {
                5
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && (context.packageManager.hasSystemFeature("oplus.feature.largescreen")
                            || SystemFeature.hasFeatureOnR("oplus.hardware.type.fold"))
                ) {
                    1
                } else {
                    val characteristics = SystemPropertiesReader.getProperty("ro.build.characteristics")
                    if (!TextUtils.isEmpty(characteristics)
                        && characteristics!!.contains("tablet")
                    ) {
                        3
                    } else {
                        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
                        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                            4
                        } else {
                            0
                        }
                    }
                }
            }
            dt = intValue.toString()
        }
        param[DeviceIdType.dt] = dt
        // Locale property is read on every call and is not cached.
        var sl = extra.remove(DeviceIdType.sl)
        if (sl == null) {
            sl = SystemPropertiesReader.getProperty("persist.sys.locale")
        }
        param[DeviceIdType.sl] = sl
        // Leftover entries in extra are copied over, skipping null keys and null values.
        if (extra.isNotEmpty()) {
            for (key in extra.keys) {
                if (key == null) continue
                val value = extra[key]
                value?.let {
                    param[key] = it
                }
            }
        }

        // Fixed record-version marker, serialized like any other field.
        param[DeviceIdType.kkspv] = "kkbyv3"
        // duid
        if (param[DeviceIdType.duid].isNullOrEmpty()) {
            val wrapper = OblaRiaWrapper.getInstance(context)
            if (TextUtils.isEmpty(wrapper.cachedValue)) {
                synchronized(OblaRiaWrapper::class.java) {
                    if (TextUtils.isEmpty(wrapper.cachedValue)) {
                        wrapper.cachedValue = StdIdsWrapper.getDuid(context)
                    }
                }
            }
            param[DeviceIdType.duid] = wrapper.cachedValue
        }
        // ouid
        if (param[DeviceIdType.ouid].isNullOrEmpty()) {
            val wrapper = OblaRiaWrapper.getInstance(context)
            if (TextUtils.isEmpty(wrapper.cachedAltValue)) {
                synchronized(OblaRiaWrapper::class.java) {
                    if (TextUtils.isEmpty(wrapper.cachedAltValue)) {
                        wrapper.cachedAltValue = StdIdsWrapper.getOuid(context)
                    }
                }
            }
            val ouid = wrapper.cachedAltValue
            CardLog.logLazy("KKUAUtils", OuidLabelProvider(ouid))
            param[DeviceIdType.ouid] = ouid
        }

        // This replaces the "DEFAULT" stored earlier. Without a login service, or without an age
        // level, the value is "UNKNOWN".
        val al = LoginManagerUtils.loginService?.getAgeLevel()?.name ?: "UNKNOWN"
        param[DeviceIdType.al] = al

        // Each entry whose type has a code in codeByType becomes one code byte plus a writeUTF
        // string (two-byte length, then modified UTF-8). A null value is written as "", and types
        // without a code are dropped. HashMap iteration sets the field order. An empty map or an
        // IOException gives an empty array.
        val allowedTypes: Map<DeviceIdType, Byte> = DeviceIdType.codeByType
        var data = if (param.isNotEmpty()) try {
            val b = ByteArrayOutputStream()
            DataOutputStream(b).use { out ->
                for (deviceIdType in param.keys) {
                    if (allowedTypes.containsKey(deviceIdType)) {
                        out.writeByte(allowedTypes[deviceIdType]!!.toInt())
                        out.writeUTF(param[deviceIdType] ?: "")
                    }
                }
            }
            b.toByteArray()
        } catch (e: IOException) {
            ByteArray(0)
        } else ByteArray(0)
        val packageName = context.packageName
        // The key pair is looked up per package: first is an integer key index and second is the
        // key string. With no pair, the header value is "".
        val keyPairV3 = PrivateConstants.getV3KeyForKKUA(packageName)
        val retV3: Pair<String, String>
        retV3 = if (keyPairV3 == null) {
            Pair("", "")
        } else {
            // The 16-byte CTR counter block: bytes 0-7 come from a random long, bytes 8-11 start
            // as zero, and bytes 12-15 hold a 4-byte int.
            val nonceAndCounter = ByteArray(16)
            val uuidPart = HexUtil.toBytes(Random().nextLong())
            // ranVal is 0 to 15. DataOutputStream writes it big-endian, so for example 9 becomes
            // 00 00 00 09. The IOException fallback "1010" is also four bytes, which keeps the
            // copy into offset 12 in bounds.
            val ranVal = Random().nextInt(16)
            val ranBytes = try {
                val b2 = ByteArrayOutputStream()
                DataOutputStream(b2).writeInt(ranVal)
                b2.toByteArray()
            } catch (e: IOException) {
                "1010".toByteArray()
            }
            System.arraycopy(uuidPart, 0, nonceAndCounter, 0, 8)
            System.arraycopy(ranBytes, 0, nonceAndCounter, 12, 4)
            Log.d(
                "Identity",
                LogHelper.d(null, "nonceAndCounter: %s", HexUtil.toHex(nonceAndCounter))
            )

            // AES accepts only 16-, 24- or 32-byte keys, so the UTF-8 byte length of the key
            // string must be one of these or cipher.init throws.
            val key: ByteArray = (keyPairV3.second as String).toByteArray()
            // AES/CTR 加密, 失败时保留原数据
            try {
                val ivSpec = IvParameterSpec(nonceAndCounter)
                val keySpec = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance("AES/CTR/NoPadding")
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
                data = cipher.doFinal(data)
            } catch (e: Exception) {
                Log.i("CipherUtil", LogHelper.formatError(e, "encryptBytes error"))
            }
            // After the cipher has run, seven timestamp bytes from index 1 go to offsets 8-14.
            // Then two bytes from index 5 go to offsets 8-9, overwriting the start of that copy.
            val timeStamp = HexUtil.toBytes(System.currentTimeMillis())
            System.arraycopy(timeStamp, 1, nonceAndCounter, 8, 7)
            System.arraycopy(timeStamp, 5, nonceAndCounter, 8, 2)
            // The header text is the prefix, then 32 hex characters of the counter block, then a
            // two-character key index, then the Base64 record.
            val sbs = StringBuilder()
            sbs.append("KKUA_V3_PREFIX_PLACEHOLDER")
            sbs.append(HexUtil.toHex(nonceAndCounter))
            // The key index must fit in one byte. For example, 10 gives "a", padded to "0a", while
            // 256 gives "100" and throws.
            var keyIdx = Integer.toHexString(keyPairV3.first as Int)
            if (keyIdx.length > 2) {
                throw IllegalArgumentException("just 00 - ff")
            }
            if (keyIdx.length == 1) {
                keyIdx = "0$keyIdx"
            }
            sbs.append(keyIdx)
            // Flag 11 combines NO_PADDING, NO_WRAP and URL_SAFE, giving unpadded single-line
            // URL-safe Base64.
            sbs.append(Base64.encodeToString(data, 11))
            Pair(keyPairV3.second as String, sbs.toString())
        }

        headers["x-kkbrowser-ua-v3"] = retV3.second as String

        //机型
        headers["model"] = Build.MODEL ?: ""

        // ROM display id is read once per process and cached in ProductUtils, defaulting to
        // "V1.0.0".
        if (ProductUtils.sRomVersion == null) {
            ProductUtils.sRomVersion =
                SystemPropertiesProxy.getPropertyOrDefault(
                    "ro.build.display.id",
                    "V1.0.0"
                )
        }
        headers["romVersion"] = ProductUtils.sRomVersion!!
        headers["colorOSVersion"] = OplusBuild.VERSION.RELEASE
        //安卓版本
        headers["androidVersion"] = Build.VERSION.RELEASE ?: ""

        // When the feature switch is on, the operator is the fixed string. Otherwise the fixed
        // string is kept only if the ROM feature property contains it, ignoring case. Failing
        // that, the carrier property is tried on OS versions above 22, and then the compat pair of
        // operator properties.
        val isCMCCOperator = FeatureSwitches.cmccSupported.value
        CardLog.debugChunked("ProductUtils", "isCMCCOperator : $isCMCCOperator")
        var operator = "CMCC"
        if (!isCMCCOperator) {
            val romFeature: String = SystemPropertiesProxy.getPropertyOrDefault("ro.rom.featrue", "")
            CardLog.debugChunked("ProductUtils", "romFeature : $romFeature")
            if (TextUtils.isEmpty(romFeature) || TextUtils.isEmpty(operator) ||
                !romFeature.uppercase(Locale.getDefault()).contains(operator.uppercase(Locale.getDefault()))
            ) {
                operator = if (OplusBuild.getOplusOSVERSION() > 22
                    && !TextUtils.isEmpty("ro.oplus.pipeline.carrier")
                ) {
                    SystemPropertiesProxy.getOplusProperty("ro.oplus.pipeline.carrier")
                } else {
                    ""
                }
                if (TextUtils.isEmpty(operator)) {
                    operator = SystemPropertiesProxy.getPropertyCompat(
                        "ro.oppo.operator",
                        "ro.vendor.oplus.operator",
                        ""
                    )
                }
            }
        }
        headers["operator"] = operator
        // Track region is decided once per process. Under the EXOS13_3 switch it depends on the
        // recommend-card setting; without it the region is "CN".
        if (ProductUtils.sRegion == null) {
            if (FeatureSwitches.EXOS13_3_VERSION) {
                val sRegion =  if (FeatureSwitches.isAppRecommendCardEnabled()) "IN" else "EUEX"
                ProductUtils.sRegion = sRegion
            } else {
                ProductUtils.sRegion = "CN"
            }

        }
        headers["trackRegion"] = ProductUtils.sRegion!!

        // Locale.toString form, for example "en_US".
        val uLang = LocaleUtils.getDefaultLocale().toString()
        headers["uLang"] = uLang
        //手机品牌
        headers["brand"] = ProductUtils.getPhoneBrand() ?: ""
        //OTA版本
        if (ProductUtils.sOtaVersion == null) {
            ProductUtils.sOtaVersion = SystemPropertiesProxy.getProperty("ro.build.version.ota")
        }
        headers["otaVersion"] = ProductUtils.sOtaVersion!!
        // The long meta-data value is truncated to Int before being sent.
        headers["appVersionCode"] = CommonUtils.getLongMetaData(
            "com.coloros.assistantscreen").toInt().toString()
        // Both engine versions fall back to -1 when the DraneMex service is unavailable.
        headers["engineVersion"] = (DraneMexUtils.draneMexService?.getAppVersion(context) ?: -1).toString()
        headers["cardEngineVersion"] = (DraneMexUtils.draneMexService?.getConfigVersion(context) ?: -1).toString()
        headers["support5G"] = if (FeatureSwitches.is5GFeatureEnabled.value) {
            "1"
        } else {
            "0"
        }
        //年龄等级
        headers["al"] = LoginManagerUtils.loginService?.getAgeLevel()?.name ?: "UNKNOWN"
        return headers
    }


}
