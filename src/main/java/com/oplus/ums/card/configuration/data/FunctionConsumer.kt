/*
 * Passes each accepted value to the wrapped function: lambdaIndex 0 routes it through
 * RestApiService, and any other index calls the function directly.
 */
package com.oplus.ums.card.configuration.data

import util.function.ThrowingConsumer

/**
 * 根据lambdaIndex选择回调方式的消费者
 */
internal class FunctionConsumer(
	private val function: (Any?) -> Unit,
	private val lambdaIndex: Int,
): ThrowingConsumer<Any?> {

	override fun accept(any: Any?) {
		when (lambdaIndex) {
			0 -> RestApiService.invokeNetworkStateChangeConsumer(function, any)
			else -> function(any)  // 直接调用
		}
	}
}
