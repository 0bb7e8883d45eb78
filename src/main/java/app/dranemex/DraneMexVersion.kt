/*
 * Caches two version numbers: the card platform version, read from package metadata through a
 * PlatformRegistry resolver, and an app version parsed from the URL-decoded Instant version
 * string. Both return -1 when unavailable, and reset clears both caches so the next calls read
 * again.
 */
package app.dranemex

import android.content.Context
import android.text.TextUtils
import app.log2.CardLog
import com.oplus.instant.router.Instant
import com.oplus.ums.card.common.CommonUtils
import instant.platform.PlatformRegistry
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class DraneMexVersion : ConfigProvider {
    /**
     * -1 doubles as "not yet read" and "unavailable", so a failed lookup is repeated on every
     * call.
     */
    private var engineVersion = -1

    private var decodedVersion = ""

    override fun reset() {
        engineVersion = -1
        decodedVersion = ""
    }

    override fun getConfigVersion(context: Context?): Int {
        if (engineVersion != -1) {
            return engineVersion
        }
        if (context != null) {
            // If handler 1 is absent or resolves no package name, engineVersion stays -1.
            PlatformRegistry.handlers[1]?.resolvePackageName(context)?.apply {
                engineVersion =
                    CommonUtils.getIntMetaData(this, "cardPlatformVersion", -1)
            }
        }
        CardLog.debug("DraneMexHelper", "getCardPlatformVersion $engineVersion")
        return engineVersion
    }

    override fun getAppVersion(context: Context): Int {
        // 获取失败时返回-1
        var version = -1
        // Only a successfully decoded string is cached. If decoding throws, the raw string is used
        // for this call alone.
        val tempVersion: String = if (!TextUtils.isEmpty(decodedVersion)) {
            decodedVersion
        } else {
            var v = Instant.getVersion(context)
            try {
                decodedVersion = URLDecoder.decode(v, "UTF-8")
                v = decodedVersion
            } catch (e: UnsupportedEncodingException) {
                CardLog.error("DraneMexHelper", "getDecodedInstantVersion UnsupportedEncodingException")
            }
            v
        }
        if (!TextUtils.isEmpty(tempVersion)) {
            // The number is taken from the second "/"-separated segment. For example, "a/1020"
            // gives 1020, while "abc", "a/" or "a/1.2" give -1.
            val split = tempVersion.split("/")
            if (split.size >= 2 && !TextUtils.isEmpty(split[1])) {
                try {
                    version = Integer.parseInt(split[1])
                } catch (e: Exception) {
                    CardLog.debug(
                        "NumberUtils",
                        StringBuilder("parse int failed, ").append(split[1]).append(" error: ").append(e.message).toString()
                    )
                }
            }
        }
        CardLog.debug("DraneMexHelper", "getInstantEngineVersion $version")
        return version
    }
}
