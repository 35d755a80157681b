/*
 * Must be driven from a coroutine. The view work is moved to the main thread, while the shell
 * command runs on whatever dispatcher the caller launched on. It inserts the bar at index 1 of the
 * host's root_view, writes the log to /sdcard/dmesg.txt through the fragment's systemTweaker, then
 * hides the bar and shows a long toast.
 */
package app.settings

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.brarenor.lspeedv2.jupryao.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Dumps the kernel log to external storage while showing a progress bar.
class DmesgSaveTask(
    private val fragment: LogViewFragment,
    private val progressBar: ProgressBar,
) : suspend (CoroutineScope) -> Unit {
    // The Java listeners launch it as a coroutine block; the continuation they pass is unused
    constructor(fragment: LogViewFragment, progressBar: ProgressBar, completion: Continuation<*>?) : this(fragment, progressBar)

    /**
     * The scope argument is ignored, so both entry points run the same steps.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            val view = fragment.hostActivity?.findViewById<LinearLayout>(R.id.root_view)
            progressBar.apply {
                isIndeterminate = true
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                // If hostActivity or root_view is missing, view is null and the bar is never
                // added; addView throws if the bar already has a parent.
                view?.addView(this, 1, params)
                visibility = View.VISIBLE
            }
        }
        fragment.systemTweaker.execCommand(
            "dmesg > /sdcard/dmesg.txt",
            true,
            true
        )
        withContext(Dispatchers.Main) {
            progressBar.visibility = View.GONE
            Toast.makeText(
                fragment.hostActivity!!,
                "Saved at\n" + "/sdcard",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
