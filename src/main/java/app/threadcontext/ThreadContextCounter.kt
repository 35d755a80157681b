package app.threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object ThreadContextCounter : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(count: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            // After one element the accumulator holds that element, so a second one makes the
            // count 2.
            val i = count as? Int ?: 1
            return if (i == 0) element else i + 1
        }

        return count
    }
}
