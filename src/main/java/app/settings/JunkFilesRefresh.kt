package app.settings

import android.view.View
import com.brarenor.lspeedv2.jupryao.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Measures the listed system log and temp folders with a root du call, then shows the total.
 */
class JunkFilesRefresh(
    private val fragment: FragmentCleanerWork
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            fragment.binding!!.button.visibility = View.VISIBLE
            fragment.binding!!.sizeText.text = fragment.getString(R.string.junk_files_searching)
        }

        delay(2_000)

        val cmd = fragment.systemTweaker.execCommand(
            "du -s /data/anr /data/local/tmp /data/bugreports /data/tombstones /data/system/dropbox /data/backup/pending/*.tmp",
            true,
            true
        )

        // Stays 0 when du prints nothing, which leads to the not-found text.
        var sizeWr = 0L

        if (cmd.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fragment.binding!!.sizeText.text = fragment.getString(R.string.junk_files_searching)
                fragment.binding!!.pathText.text = cmd
            }
            // The first tab-separated field of each non-blank line is summed, so "8\t/data/anr"
            // and "16\t/data/tombstones" give 24.
            for (i in cmd.split("\n")) {
                if (i.isNotEmpty()) {
                    val subSize = i.split("\t")
                    sizeWr += subSize[0].toLong()
                }
            }
        }

        // Totals under 1024 are reported as nothing found.
        withContext(Dispatchers.Main) {
        if (sizeWr >= 1024) {
            fragment.binding!!.sizeText.apply {
                // Branches are checked in order. 1048576 or more shows GB and above 1024 shows MB,
                // so 3072 shows "3 MB". Division truncates.
                text = when {

                    sizeWr >= (1048576) -> fragment.getString(R.string.junk_files_found, "${sizeWr / 1024 / 1024} GB")
                    sizeWr > 1024 -> fragment.getString(R.string.junk_files_found, "${sizeWr / 1024} MB")
                    // less than 2KB
                    sizeWr < 2 -> fragment.getString(R.string.junk_files_found, "${sizeWr * 1024} bytes")
                    else -> fragment.getString(R.string.junk_files_found, "$sizeWr KB")
                }
            }
        } else {
            fragment.binding!!.sizeText.text = fragment.getString(R.string.junk_files_not_found)
        }
        }
    }

}
