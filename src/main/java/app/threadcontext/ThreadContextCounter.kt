/*
 * A fold step that counts the ThreadContextElements in a context, folding from 0.
 */
package app.threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object ThreadContextCounter : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(count: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            val elementCount = count as? Int ?: 1
            // From 0, a first element returns itself. A second element sees a non-Int, takes it as
            // 1 and yields 2, so one element stays as the element itself.
            return if (elementCount == 0) element else elementCount + 1
        }

        return count
    }
}
