/*
 * A fold step that calls updateThreadContext on each ThreadContextElement and stores the element
 * with its returned old value in the stack's next slot.
 */
package app.threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object ThreadStateUpdater : Function2<ThreadElementStack, CoroutineContext.Element, ThreadElementStack> {
    override fun invoke(stack: ThreadElementStack, element: CoroutineContext.Element): ThreadElementStack {
        if (element is ThreadContextElement<*>) {
            val threadContextElement = element as ThreadContextElement<Any?>
            val oldValue = threadContextElement.updateThreadContext(stack.context)

            // restoreThreadContext walks these slots in reverse, so the last element updated is
            // restored first.
            stack.values[stack.index] = oldValue
            stack.elements[stack.index] = threadContextElement

            ++stack.index
        }

        return stack
    }

}
