/*
 * Carries one bridge call's fields; its text form leaves out the payload bytes.
 */
package app.bridge

class BridgeCommand(
	val methodType: Int,
	val callbackId: String,
	val payload: ByteArray?,
	val businessTag: Any?,
) {
	override fun toString(): String = "Command(methodType=$methodType, callbackId=$callbackId, businessTag = $businessTag)"
}
