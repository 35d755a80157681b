/*
 * Copies the kernel's last_kmsg and kmsg logs into files under /sdcard behind a progress spinner,
 * then toasts where they were saved. saveKmsg switches to the main thread to insert and show the
 * indeterminate bar. It runs the existence checks and cat copies on the caller's dispatcher, then
 * returns to the main thread to hide the bar and show the toast. KmsgSaveCoroutine exposes
 * saveKmsg as a suspend lambda over a scope.
 */
package app.settings

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import app.scripts.KernelPaths
import com.brarenor.lspeedv2.jupryao.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveKmsg(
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

        // Index 1 makes the bar the second child of the root layout; if the activity is gone or
        // lacks root_view, nothing is added.
        rootView?.addView(progressBar, 1, progressParams)
        progressBar.visibility = View.VISIBLE
    }

    // Each log is copied only when its path exists, so a missing last_kmsg just skips that file;
    // the toast still appears.
    if (fragment.systemTweaker.fileExistsAsRoot(KernelPaths.lastKmsgPath, false, true)
    ) {
        fragment.systemTweaker.execCommand(
            "cat " + KernelPaths.lastKmsgPath +
                " > " + "/sdcard" + "/last_kmsg.txt",
            true,
            true
        )
    }

    if (fragment.systemTweaker.fileExistsAsRoot(KernelPaths.kmsgPath, false, true)) {
        fragment.systemTweaker.execCommand(
            "cat " + KernelPaths.kmsgPath +
                " > " + "/sdcard" + "/kmsg.txt",
            true,
            true
        )
    }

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
class KmsgSaveCoroutine(private val fragment: LogViewFragment, private val progressBar: ProgressBar, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveKmsg(fragment, progressBar)
}
