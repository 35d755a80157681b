/*
 * Sums the disk usage of every app's internal and external cache directories through a shell du
 * command and shows the result on the fragment's views. View updates are switched to
 * Dispatchers.Main, while the command and the summing run in the caller's context. The button is
 * hidden first and shown again only when run finishes, and fragment.binding must stay non-null
 * throughout.
 */
package app.settings

import android.view.View
import com.brarenor.lspeedv2.jupryao.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class AppCacheRefresh(
    private val fragment: FragmentCleanerWork
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            fragment.binding!!.apply {
                button.visibility = View.GONE
                sizeText.text = fragment.getString(R.string.app_cache_searching)
            }

            // This pause runs inside the Main context, so the searching text stays on screen for
            // two seconds before the scan starts.
            delay(2_000)
        }

        var lines = arrayOf<String>()

        // Each du -s line is a size, a tab, then a path, and the code adds up the sizes as
        // kilobytes.
        val output = fragment.systemTweaker.execCommand(
            "du -s /data/data/*/cache /sdcard/Android/data/*/cache ",
            true,
            true
        )

        // Empty output leaves lines empty, which falls through to the not-found branch below.
        if (output.isNotEmpty()) {
            lines = output.split("\n").toTypedArray()
        }

        withContext(Dispatchers.Main) {
            // The raw du output is shown as it is, even when it is empty.
            fragment.binding!!.pathText.text = output
        }

        if (lines.isNotEmpty()) {
            var totalKb = 0L
            for (line in lines) {
                if (line.isNotEmpty()) {
                    val fields = line.split("\t")
                    // If the first field is not a number, toLong throws, which ends run before the
                    // button is made visible again.
                    totalKb += fields[0].toLong()
                }
            }

            withContext(Dispatchers.Main) {
                // Totals under 1024 KB count as no cache, so 800 shows the not-found text.
                if (totalKb < 1024) {
                    fragment.binding!!.sizeText.text = fragment.getString(R.string.app_cache_not_found)
                } else if (totalKb < 1048576) {
                    fragment.binding!!.sizeText.apply {
                        // Here totalKb is between 1024 and 1048575, so 5120 shows "5 MB". Division
                        // truncates.
                        text = when {

                            // less than 2KB
                            totalKb < 2 -> fragment.getString(R.string.app_cache_found, "${totalKb * 1024} bytes")
                            // more than 1024KB
                            totalKb > 1024 -> fragment.getString(R.string.app_cache_found, "${totalKb / 1024} MB")
                            else -> fragment.getString(R.string.app_cache_found, "$totalKb KB")
                        }
                    }
                } else if (totalKb >= 1048576) {
                    // For 3,000,000 KB, 3000000/1024 is 2929 and 2929/1024 is 2, so this shows "2
                    // GB".
                    fragment.binding!!.sizeText.text = fragment.getString(R.string.app_cache_found, "${totalKb / 1024 / 1024} GB")
                }
            }
        } else {
            withContext(Dispatchers.Main) {
            fragment.binding!!.sizeText.text = fragment.getString(R.string.app_cache_not_found)
            }
        }

        withContext(Dispatchers.Main) {
            // This makes the button visible again after it was hidden at the start.
            fragment.binding!!.button.visibility = View.VISIBLE
        }
    }
}
