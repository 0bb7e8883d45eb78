/*
 * Immutable pairing of a service ID with an integer operation code.
 */
package com.oplus.ums.card.configuration.data.entity

data class OperationInfo(val serviceId: String, val operation: Int)
