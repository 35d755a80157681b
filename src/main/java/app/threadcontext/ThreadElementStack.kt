/*
 * Pairs one coroutine context with two parallel fixed-size arrays and a fill counter.
 */
package app.threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

// The previous values of a context's thread context elements, kept to restore them in reverse
internal class ThreadElementStack(@JvmField val context: CoroutineContext, n: Int) {
    /**
     * values[i] pairs with elements[i]. Both have n slots, all null at first.
     */
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    @JvmField var index = 0
}
