/*
 * Stand-in for the coroutine library's internal marker symbol, which its users can't reach.
 */
package device.settings.shell

class h0_2(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}
