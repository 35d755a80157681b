/*
 * Cleans memory as a coroutine block that Java can hand to a coroutine builder: the Function2
 * invoke receives the scope and completion and starts the suspending invoke with them. That body
 * switches to the main thread to show the bar. It then does the pause, memory reads and shell
 * commands on whatever dispatcher it was launched on, and returns to the main thread to hide the
 * bar, show the snackbar and append the log line.
 */
package app.settings

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.scripts.KernelPaths
import com.google.android.material.snackbar.Snackbar
import com.brarenor.lspeedv2.jupryao.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Runs a memory clean: shows a progress bar, syncs, drops caches through busybox sysctl, then
 * reports freed and free memory in a snackbar and in the main log.
 */
class BoostNowTask(
    private val fragment: MiscTweaksFragment,
    private val progressBar: ProgressBar
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    // Form Java's launch call uses: the last argument is the unused completion of a new block
    constructor(fragment: MiscTweaksFragment, progressBar: ProgressBar, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(fragment, progressBar)

    // Runs the task as the block of a launched coroutine
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? =
        (suspend { invoke() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    /**
     * Each call adds progressBar to the layout again, and the bar is only hidden at the end.
     * addView throws for a view that already has a parent, so a second run with the same bar
     * throws unless the bar was detached in between.
     */
    suspend operator fun invoke() {
        // Show an indeterminate progress bar below the first child of the root layout
        withContext(Dispatchers.Main) {
            val layout = fragment.hostActivity?.findViewById<LinearLayout>(R.id.root_view)
            progressBar.isIndeterminate = true
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            // Index 1 needs the root layout to already hold at least one child, or addView throws.
            // With no host activity the bar is never attached.
            layout?.addView(progressBar, 1, params)
            progressBar.visibility = View.VISIBLE
        }

        // Taken before the pause and the clean, so the log line carries the start time.
        val timestamp = SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault()).format(Date())

        try {
            // This is a thread-blocking sleep rather than delay, so the launching dispatcher's
            // thread is held for a second; on the main dispatcher that would freeze the UI.
            TimeUnit.MILLISECONDS.sleep(1000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        // Read before the commands, so the later difference measures what they released.
        val before = fragment.systemTweaker.getUsedMemory(true)
        // Sync runs first so dirty pages are written out before drop_caches=3 releases page cache,
        // dentries and inodes.
        fragment.systemTweaker.execCommands(
            arrayOf(
                "sync",
                KernelPaths.busyboxPath + " sysctl -w vm.drop_caches=3",
                KernelPaths.busyboxPath + " sysctl -w vm.shrink_memory=1"
            ), true
        )
        // Freed and still available memory, converted to KB
        var freedMemory = before - fragment.systemTweaker.getUsedMemory(true)
        // Integer division, so a difference of 2047 becomes 1.
        freedMemory /= 1024
        // Uses a third used-memory read; for example, 4194304 total and 2097152 used give (4194304
        // - 2097152) / 1024 = 2048.
        val freeMemory = (fragment.systemTweaker.getTotalMemory(true) - fragment.systemTweaker.getUsedMemory(true)) / 1024
        withContext(Dispatchers.Main) {
            // Hidden rather than removed, so the bar stays attached to the layout after the run.
            progressBar.visibility = View.GONE
            // A difference of zero or less is shown as 0. fragment.view!! throws if the fragment's
            // view was destroyed while the clean ran.
            SnackbarUtils.showSnackbar(
                fragment,
                R.string.memory_cleaned,
                arrayOf<Any>(if (freedMemory <= 0) 0 else freedMemory.toString(), freeMemory.toString()),
                fragment.view!!,
                Snackbar.LENGTH_SHORT
            )
            val message = timestamp + " " + fragment.getString(
                R.string.memory_cleaned,
                *arrayOf<Any>(if (freedMemory <= 0) 0 else freedMemory.toString(), freeMemory.toString())
            )
            // Uses the same format arguments as the snackbar, so the log matches what was shown.
            // Throws if the log path is null.
            fragment.systemTweaker.appendToFile(KernelPaths.mainLogPath!!, message, true, true, false)
        }
    }
}
