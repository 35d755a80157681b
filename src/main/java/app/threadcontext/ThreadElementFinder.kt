/*
 * A fold step that keeps the first ThreadContextElement it meets. restoreThreadContext uses it
 * when the saved state came from a single element.
 */
package app.threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object ThreadElementFinder :
    Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    override fun invoke(found: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        return if (found == null && element is ThreadContextElement<*>) element else found
    }
}
