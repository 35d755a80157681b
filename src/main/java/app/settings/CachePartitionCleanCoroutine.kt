package app.settings

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.google.android.material.snackbar.Snackbar
import com.brarenor.lspeedv2.jupryao.R
import app.scripts.DateFormatter
import app.scripts.KernelPaths
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The UI steps run on Main, and the pause and shell work run on the caller's dispatcher; the shell
 * work blocks it.
 */
suspend fun CleanerFragment.clearCachePartition(progressBar: ProgressBar) {
    withContext(Dispatchers.Main) {
        val snackbar = Snackbar.make(
            requireView(),
            getString(R.string.cache_partition_cleaning),
            Snackbar.LENGTH_SHORT
        )
        snackbar.show()

        // Shows the progress bar as the second child of the activity's root layout
        val activity = hostActivity
        val parentLayout = activity?.findViewById<LinearLayout>(R.id.root_view)
        progressBar.isIndeterminate = true
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        // Index 1 places the bar after the first child; if root_view is not found, the bar is not
        // added but is still marked visible.
        parentLayout?.addView(progressBar, 1, layoutParams)
        progressBar.visibility = View.VISIBLE
    }

    try {
        // Waits 2 seconds, so the progress bar stays up at least that long.
        delay(2000)
    } catch (e: InterruptedException) {
        e.printStackTrace()
    } catch (e: CancellationException) {
        // Leaving the screen during the pause cancels the clean, and its bar goes too
        progressBar.visibility = View.GONE
        throw e
    }

    // The glob removes the contents of /cache but leaves the directory itself.
    systemTweaker.execCommand("rm -rf /cache/*", true, true)
    systemTweaker.appendToFile(
        KernelPaths.mainLogPath,
        DateFormatter.formatTimestamp(
            System.currentTimeMillis(),
            true,
            true
        ) + " Cache partition cleaned",
        true,
        true,
        false
    )
    // Each entry gets its own timestamp; this one is followed by systemTweaker.text.
    systemTweaker.appendToFile(
        KernelPaths.mainLogPath,
        DateFormatter.formatTimestamp(
            System.currentTimeMillis(),
            true,
            true
        ) + systemTweaker.text,
        true,
        true,
        false
    )

    withContext(Dispatchers.Main) {
        // The bar stays in the layout as GONE; it is hidden, not removed.
        progressBar.visibility = View.GONE
        val snackbar = Snackbar.make(
            requireView(),
            getString(R.string.cache_clear),
            Snackbar.LENGTH_SHORT
        )
        snackbar.show()
    }
}

// The coroutine block the Java listeners launch; the continuation they pass is unused
class CachePartitionCleanCoroutine(private val fragment: CleanerFragment, private val progressBar: ProgressBar, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.clearCachePartition(progressBar)
}
