/*
 * Stand-in for the coroutine library's internal marker Symbol, which its users can't reach.
 */
package app.threadcontext

class Symbol(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}
