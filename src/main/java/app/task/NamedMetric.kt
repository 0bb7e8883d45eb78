/*
 * Named metric base; timestamp starts at -1 and toString yields the name.
 */
package app.task

abstract class NamedMetric(val name: String, val enabled: Boolean) {
      var timestamp: Long = -1
      var listener: MetricListener? = null
      abstract val duration: Long
      override fun toString(): String = name
}
