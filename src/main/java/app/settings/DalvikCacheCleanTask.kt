/*
 * Runs a delayed root clean of the dalvik cache followed by a reboot, as a coroutine body that the
 * caller launches. On the main dispatcher it shows a notice and inserts the caller's ProgressBar
 * into the host's root_view. Back in the caller's context it pauses, then runs the rm command and
 * two log appends through cleaner.systemTweaker. Returning to the main dispatcher, it hides the
 * bar and shows success before the reboot command is sent. The second log line reads
 * systemTweaker.text as it stands after the rm call and the first append, so that order matters.
 */
package app.settings

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.scripts.DateFormatter
import app.scripts.KernelPaths
import com.google.android.material.snackbar.Snackbar
import com.brarenor.lspeedv2.jupryao.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Clears the dalvik cache as root, logs the result, then reboots the device.
 */
class DalvikCacheCleanTask(
    private val cleaner: CleanerFragment,
    private val progressBar: ProgressBar
) : suspend (CoroutineScope) -> Unit {
    // The Java listeners launch it as a coroutine block; the continuation they pass is unused
    constructor(cleaner: CleanerFragment, progressBar: ProgressBar, completion: Continuation<*>?) : this(cleaner, progressBar)

    /**
     * Both call forms share one body; the scope argument is never read.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            Snackbar.make(
                cleaner.requireView(),
                cleaner.getString(R.string.dalvik_cache_cleaning),
                Snackbar.LENGTH_SHORT
            ).show()

            // Show an indeterminate progress bar below the first child of the root layout
            val layout = cleaner.hostActivity?.findViewById<LinearLayout>(R.id.root_view)
            progressBar.isIndeterminate = true
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            // Index 1 places the bar right after the root layout's first child. If the activity or
            // root_view is missing, the insert is skipped, yet the bar is still marked visible.
            layout?.addView(progressBar, 1, params)
            progressBar.visibility = View.VISIBLE
        }

        try {
            // Deletion starts only after this five-second pause following the notice.
            delay(5000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: CancellationException) {
            // Leaving the screen during the pause cancels the clean, and its bar goes too
            progressBar.visibility = View.GONE
            // Rethrowing keeps the cancellation going, so neither the rm nor the reboot runs.
            throw e
        }
        cleaner.systemTweaker.execCommand(
            "rm -rf /data/dalvik-cache/*",
            true,
            true
        )

        cleaner.systemTweaker.appendToFile(
            KernelPaths.mainLogPath,
            DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + " Dalvik cache cleaned",
            true,
            true,
            false
        )
        // No space is added between the timestamp and systemTweaker.text here, unlike the first
        // line, whose message starts with one.
        cleaner.systemTweaker.appendToFile(
            KernelPaths.mainLogPath,
            DateFormatter.formatTimestamp(System.currentTimeMillis(), true, true) + cleaner.systemTweaker.text,
            true,
            true,
            false
        )
        // Progress is hidden and success is shown before the reboot is issued.
        withContext(Dispatchers.Main) {
            // The bar is only hidden here; it stays attached to the layout.
            progressBar.visibility = View.GONE
            Snackbar.make(
                cleaner.requireView(),
                cleaner.getString(R.string.dalvik_clear),
                Snackbar.LENGTH_SHORT
            ).show()
        }

        // The dalvik cache is rebuilt on the next boot
        cleaner.systemTweaker.execCommand(
            "svc power reboot",
            false,
            true
        )
    }
}
