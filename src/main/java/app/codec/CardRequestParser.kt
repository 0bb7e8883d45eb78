/*
 * Turns a card event JSON object into a SeedlingCardAction, and offers two timing wrappers that
 * run a lambda once and return its result together with the elapsed time.
 */
package app.codec

import app.seedling.SeedlingCardAction
import org.json.JSONObject

class CardRequestParser {

    companion object {

        /**
         * 解析卡片请求
         */
        @JvmStatic
        fun parseCardRequest(event: JSONObject):SeedlingCardAction {
            // getInt throws JSONException when a key is absent or not numeric, so all four fields
            // are required.
            val cardId = event.getInt("cardId")
            val hostId = event.getInt("hostId")
            val action = event.getInt("action")
            val cardType = event.getInt("cardType")
            var params: HashMap<String, String>? = null
            val paramsObj = if (event.has("param")) {
                event.getJSONObject("param")
            } else {
                JSONObject()
            }
            for (key in paramsObj.keys()) {
                if (params == null) {
                    params = hashMapOf()
                }
                params[key] = paramsObj.getString(key)
            }
            // The id joins type, card and host with '&'; for example, cardType 3, cardId 12 and
            // hostId 7 give "3&12&7". params stays null when "param" is absent or has no keys.
            return SeedlingCardAction("${cardType}&${cardId}&${hostId}", action, params)
        }

        /**
         * 计算任务耗时
         * @param function 任务
         * @return Pair对象，first为任务结果，second为任务消耗的毫秒数
         */
        @JvmStatic
        fun measureNanos(function: () -> Any?): Pair<Any?, Double> {
            val startTime = System.nanoTime()
            val result = function()
            val endTime = System.nanoTime()
            // The nanoTime difference is divided by 1,000,000, so the second value is in
            // milliseconds; for example, 2,500,000 ns gives 2.5.
            return Pair(result, (endTime - startTime).toDouble() / 1000_000)
        }

        @JvmStatic
        fun measureMillis(function: () -> Any?): Pair<Any?, Double> {
            // Delegates to measureNanos and returns the same result and the same millisecond
            // count.
            val (result, costTime) = measureNanos(function)
            return Pair(result, costTime)
        }
    }
}
