package card.repository

import android.content.Context
import app.card.provider.ExceptionSource
import app.seeding.ServiceLogTags
import functions.Consumer
import functions.Consumer2

// The captured value is a function for the callbacks or a context for the log message
class ConsumerWrapper(val component2: Any?) : Consumer2, Consumer, ExceptionSource {
    /**
     * transform and accept need component2 to be a function, or the cast throws
     * ClassCastException.
     */
    override fun transform(t: Any?): List<String?>? = (component2 as Function1<Any?, List<String?>?>).invoke(t)

    override fun accept(t: Any?) {
        (component2 as Function1<Any?, Unit>).invoke(t)
    }

    override fun get(): String {
        // For this message, component2 must be a Context or null.
        val component1 = component2 as Context?
        val tag = ServiceLogTags.tag
        return "add Task failed: bean or context is null. context=$component1"
    }
}
