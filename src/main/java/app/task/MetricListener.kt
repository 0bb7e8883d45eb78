package app.task

/** Listener a NamedMetric may hold; none is set by default. */
interface MetricListener
