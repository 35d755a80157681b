/*
 * Dumps the buffered logcat output to /sdcard/logcat.txt behind a progress spinner, then toasts
 * the save location. saveLogcat shows the indeterminate bar on the main thread and runs the shell
 * command on the caller's dispatcher. It then returns to the main thread to hide the bar and show
 * the toast. LogcatSaveCoroutine exposes saveLogcat as a suspend lambda over a scope.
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

suspend fun saveLogcat(
    fragment: LogViewFragment,
    progressBar: ProgressBar
) {
    withContext(Dispatchers.Main) {
        val rootView = fragment.activity?.findViewById<LinearLayout>(R.id.root_view)

        progressBar.isIndeterminate = true

        val progressParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }

        rootView?.addView(progressBar, 1, progressParams)
        progressBar.visibility = View.VISIBLE
    }

    // With -d, logcat prints what is already buffered and exits rather than following the log, so
    // the command ends and the toast can follow.
    fragment.systemTweaker.execCommand("logcat -d > /sdcard/logcat.txt", false, true)

    withContext(Dispatchers.Main) {
        progressBar.visibility = View.GONE

        val activity = fragment.activity!!
        Toast.makeText(
            activity,
            "Saved at\n" +
                    "/sdcard",
            Toast.LENGTH_LONG
        ).show()
    }
}

// The coroutine block the Java listeners launch; the continuation they pass is unused
class LogcatSaveCoroutine(private val fragment: LogViewFragment, private val progressBar: ProgressBar, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveLogcat(fragment, progressBar)
}
