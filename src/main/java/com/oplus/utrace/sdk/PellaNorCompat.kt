package com.oplus.utrace.sdk

import com.oplus.utrace.lib.NodeID
import org.json.JSONObject

/**
 * Turns a trace context into a JSON string and back, so it can travel with a request to another
 * component, which then starts its own span under it.
 */
object PellaNorCompat {

    @JvmStatic
    fun writeToJsonString(ctx: PellaNorContext): String {
        val v2 = ctx as? PellaNorContextV2 ?: PellaNorContextV2.fromLegacyObj(ctx)
        val json = JSONObject()
            .put("traceID", v2.traceID)
            .put("current", nodeToJson(v2.current))
            .put("spanType", v2.spanType)
            .put("valid", v2.valid)
        v2.parent?.let { json.put("parent", nodeToJson(it)) }
        v2.tag?.let { json.put("tag", it) }
        return json.toString()
    }

    /** Returns null for an empty or unreadable string. */
    @JvmStatic
    fun readFromJsonString(text: String?): PellaNorContext? {
        if (text.isNullOrEmpty()) {
            return null
        }
        return runCatching {
            val json = JSONObject(text)
            PellaNorContextV2(
                json.getString("traceID"),
                nodeFromJson(json.getJSONObject("current")),
                json.optJSONObject("parent")?.let(::nodeFromJson),
                json.getInt("spanType"),
                json.getInt("valid"),
                if (json.has("tag")) json.getString("tag") else null,
            )
        }.getOrNull()
    }

    private fun nodeToJson(node: NodeID): JSONObject =
        JSONObject().put("process", node.process).put("serial", node.serial)

    private fun nodeFromJson(json: JSONObject): NodeID =
        NodeID(json.getString("process"), json.getInt("serial"))
}
