/*
 * Measures the per-app cache directories with du through systemTweaker.execCommand, sums their
 * sizes and, when the total reaches 1024 KB, deletes their contents with busybox rm before
 * reporting the freed size in the status view. Every binding and ad call runs inside
 * withContext(Dispatchers.Main), while the shell commands run on the caller's dispatcher.
 * CacheCleanerCoroutine wraps the suspend function as a lambda that can be launched.
 */
package app.settings

import android.view.View
import app.scripts.AdsManager
import app.scripts.KernelPaths
import com.brarenor.lspeedv2.jupryao.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped quote,
 * reopen), so the shell reads a path with spaces or quotes as one word.
 */
private fun shellQuote(value: String): String =
    "'" + value.replace("'", "'\\''") + "'"

suspend fun cacheCleanerCoroutine(fragmentCleanerWork: FragmentCleanerWork) {
    withContext(Dispatchers.Main) {
        fragmentCleanerWork.binding!!.tvStatus.setText(fragmentCleanerWork.getString(R.string.app_cache_cleaning))
        // delay suspends without blocking the main thread and keeps the cleaning message visible
        // for 2 s before the scan starts.
        delay(2000)
    }

    var output: Array<String> = emptyArray()
    val duOutput: String = fragmentCleanerWork.systemTweaker.execCommand("du -s /data/data/*/cache /sdcard/Android/data/*/cache ", true, true);
    // du prints one "size<TAB>path" line per directory, and a trailing newline leaves an empty
    // last element, which the length checks below skip.
    if (duOutput.length > 0) output = duOutput.split("\n").toTypedArray()

    if (output.isNotEmpty()) {
        // du -s reports sizes in kilobytes
        var cacheSizeKb: Long=0
        output.forEach {
            if (it.length > 0) {
                cacheSizeKb += it.split("\t").toTypedArray()[0].toLong()
            }
        }

        // Totals under 1024 KB delete nothing and show the not-found message.
        if (cacheSizeKb >= 1024) {
            val deleteCommand = StringBuilder(KernelPaths.busyboxPath + " rm -rf ")
            output.forEach {
                if (it.length > 0) {
                    val fields = it.split("\t").toTypedArray()
                    deleteCommand.append(shellQuote(fields[1])).append("/")
                    deleteCommand.append("* ")
                }
            }

            fragmentCleanerWork.systemTweaker.execCommand(deleteCommand.toString(), false, true)
            withContext(Dispatchers.Main) {
                if (cacheSizeKb >= 1024 * 1024) {
                    // Integer division truncates, so 1,500,000 KB shows as 1 GB; a total of
                    // exactly 1024 KB fails the > 1024 test and shows as "1024 KB".
                    fragmentCleanerWork.binding!!.tvStatus.setText("" + fragmentCleanerWork.getString(R.string.app_cache_cleaned) + " : " + cacheSizeKb / 1024 / 1024 + " GB")
                } else if (cacheSizeKb > 1024) {
                    fragmentCleanerWork.binding!!.tvStatus.setText("" + fragmentCleanerWork.getString(R.string.app_cache_cleaned) + " : " + cacheSizeKb / 1024 + " MB")
                } else if (cacheSizeKb >= 2) {
                    fragmentCleanerWork.binding!!.tvStatus.setText("" + fragmentCleanerWork.getString(R.string.app_cache_cleaned) + " : " + cacheSizeKb + " KB")
                } else {
                    fragmentCleanerWork.binding!!.tvStatus.setText("" + fragmentCleanerWork.getString(R.string.app_cache_cleaned) + " : " + cacheSizeKb * 1024 + " bytes")
                }
            }
        } else {
            withContext(Dispatchers.Main) {

                fragmentCleanerWork.binding!!.tvStatus.setText(fragmentCleanerWork.getString(R.string.app_cache_not_found))
            }
        }
    } else {
        withContext(Dispatchers.Main) {
            fragmentCleanerWork.binding!!.tvStatus.setText(fragmentCleanerWork.getString(R.string.app_cache_not_found))
        }
    }

    // Runs on every path, so the button is hidden and the ads are shown or loaded even when
    // nothing was deleted.
    withContext(Dispatchers.Main) {
        fragmentCleanerWork.binding!!.btnCleanCache.setVisibility(View.GONE)
        AdsManager.interstitialAd?.show(fragmentCleanerWork.hostActivity!!)
        val adsManager: AdsManager = AdsManager(null)
            adsManager.loadNativeAd(
                fragmentCleanerWork.hostActivity!!, fragmentCleanerWork.getLayoutInflater(),
                fragmentCleanerWork.binding!!.flAdplaceholder,
                R.layout.native_ad_layout
            )
    }

}

// The coroutine block the Java listeners launch; the continuation they pass is unused
class CacheCleanerCoroutine(private val fragment: FragmentCleanerWork, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored; each invocation runs one full scan-and-clean pass for the fragment.
     */
    override suspend fun invoke(scope: CoroutineScope) = cacheCleanerCoroutine(fragment)
}
