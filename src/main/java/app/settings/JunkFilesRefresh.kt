/*
 * Measures a fixed set of system log, crash, temp and pending-backup paths with du -s, adds up the
 * first column of each line, and shows the total as a found or not-found message. The shell work
 * and the summing run in the caller's context, and each view update moves to Dispatchers.Main.
 * fragment.binding must be non-null whenever run touches the views.
 */
package app.settings

import android.view.View
import com.brarenor.lspeedv2.jupryao.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class JunkFilesRefresh(
    private val fragment: FragmentCleanerWork
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            fragment.binding!!.button.visibility = View.VISIBLE
            fragment.binding!!.sizeText.text = fragment.getString(R.string.junk_files_searching)
        }

        // This delay is outside the Main context, so it suspends only the caller's coroutine.
        delay(2_000)

        val duOutput = fragment.systemTweaker.execCommand(
            "du -s /data/anr /data/local/tmp /data/bugreports /data/tombstones /data/system/dropbox /data/backup/pending/*.tmp",
            true,
            true
        )

        var totalSize = 0L

        if (duOutput.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                fragment.binding!!.sizeText.text = fragment.getString(R.string.junk_files_searching)
                fragment.binding!!.pathText.text = duOutput
            }
            for (line in duOutput.split("\n")) {
                if (line.isNotEmpty()) {
                    val fields = line.split("\t")
                    // The size field is added up as kilobytes, and a non-numeric field makes
                    // toLong throw.
                    totalSize += fields[0].toLong()
                }
            }
        }

        withContext(Dispatchers.Main) {
        // Totals under 1024 show not found. The branches below are checked top-down, so exactly
        // 1024 reaches the else branch and shows "1024 KB", while 2048 shows "2 MB".
        if (totalSize >= 1024) {
            fragment.binding!!.sizeText.apply {
                text = when {

                    // For 2,097,152 KB, dividing by 1024 twice gives 2, so this shows "2 GB". Both
                    // divisions truncate.
                    totalSize >= (1048576) -> fragment.getString(R.string.junk_files_found, "${totalSize / 1024 / 1024} GB")
                    totalSize > 1024 -> fragment.getString(R.string.junk_files_found, "${totalSize / 1024} MB")
                    // less than 2KB
                    totalSize < 2 -> fragment.getString(R.string.junk_files_found, "${totalSize * 1024} bytes")
                    else -> fragment.getString(R.string.junk_files_found, "$totalSize KB")
                }
            }
        } else {
            fragment.binding!!.sizeText.text = fragment.getString(R.string.junk_files_not_found)
        }
        }
    }

}
