package ids

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Names of the device ids and the thread that looks them up.
 */
object PackageUtils {

    /** One thread for id lookups, released after 30 s without work. */
    val executor: ThreadPoolExecutor =
        ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>()) { runnable ->
            Thread(runnable, "id_lookup")
        }.apply { allowCoreThreadTimeOut(true) }

    /**
     * Id names of the flags set in type: 1 GUID, 2 AUID, 4 DUID, 8 OUID (with OUID_STATUS),
     * 16 APID. Type 14, for example, gives AUID, DUID, OUID and OUID_STATUS.
     */
    fun getIds(type: Int): List<String> {
        val names = ArrayList<String>()
        if (type and 1 != 0) names.add("GUID")
        if (type and 2 != 0) names.add("AUID")
        if (type and 4 != 0) names.add("DUID")
        if (type and 8 != 0) {
            names.add("OUID")
            names.add("OUID_STATUS")
        }
        if (type and 16 != 0) names.add("APID")
        return names
    }
}
