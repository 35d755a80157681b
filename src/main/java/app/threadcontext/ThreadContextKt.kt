package app.threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@JvmField
internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")
/**
 * Restores context of the current thread to the original values for the elements in the given [context].
 * The [oldState] is the result of the previous call to [updateThreadContext] in the current thread.
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any) {
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path when there are no changed ThreadContextElements

    // slow path
    if (oldState is ThreadElementStack) {
        with(oldState) {
            // Restore in reverse of the update order, so the last element changed is the first put
            // back. ThreadStateUpdater filled these arrays in fold order.
            for (i in elements.indices.reversed()) {
                elements[i]!!.restoreThreadContext(context, values[i])
            }
        }
    } else {
        (context.fold(null, ThreadElementFinder) as ThreadContextElement<Any?>)
            .restoreThreadContext(context, oldState)
    }
}

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // Count the thread context elements unless a state was passed
    val countOrElement = oldState ?: context.fold(0, ThreadContextCounter)!!
    return when {
        countOrElement == 0 -> NO_THREAD_ELEMENTS // very fast path when there are no ThreadContextElements
        // Each element's previous value goes into a stack sized to the count, so restore can undo
        // every one.
        countOrElement is Int -> context.fold(ThreadElementStack(context, countOrElement), ThreadStateUpdater)
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
    }

}
