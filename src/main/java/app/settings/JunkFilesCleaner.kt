/*
 * Clears system junk locations through shell commands and reports the freed size in the fragment's
 * status text. The class is a suspend block that takes a CoroutineScope, so invoking it runs
 * junkFilesCleaner. That method shows a cleaning message, waits, sizes the paths with du, builds
 * one busybox rm command and then picks a size unit for the result. It ends by hiding the clean
 * button and showing ads, so the fragment's binding and hostActivity must stay non-null for the
 * whole run or the !! calls throw.
 */
package app.settings

import android.util.Log
import android.view.View
import app.scripts.AdsManager
import app.scripts.KernelPaths
import com.brarenor.lspeedv2.jupryao.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class JunkFilesCleaner(private val fragment: FragmentCleanerWork) : suspend (CoroutineScope) -> Unit {
    // The Java listeners launch it as a coroutine block; the continuation they pass is unused
    constructor(fragment: FragmentCleanerWork, completion: Continuation<*>?) : this(fragment)

    /**
     * The scope argument is ignored; the block only delegates to junkFilesCleaner.
     */
    override suspend fun invoke(scope: CoroutineScope) = junkFilesCleaner()

    suspend fun junkFilesCleaner() {
        withContext(Dispatchers.Main) {
            fragment.binding!!.statusText.text =
                fragment.getString(R.string.junk_files_cleaning)
        }
        // Holds the cleaning message on screen for two seconds before any shell work starts.
        delay(2000)
        with(fragment) {
            val removeCommand = StringBuilder()
            val tmpFiles = StringBuilder()
            // du -s reports sizes in kilobytes
            var junkSize = 0L
            // Each output line is expected as a kilobyte size, a tab and a path, and the glob
            // expands to one line per pending .tmp file.
            val duOutput = systemTweaker.execCommand(
                "du -s /data/anr /data/local/tmp /data/bugreports /data/tombstones /data/system/dropbox /data/backup/pending/*.tmp",
                true, true
            )
            if (duOutput.isNotEmpty()) {
                for (line in duOutput.split("\n").toTypedArray()) {
                    if (line.isNotEmpty()) {
                        // Adds up the first column of every non-empty line, so lines of 12 and
                        // 2048 give 2060 KB.
                        junkSize += line.split("\t")[0].toLong()
                    }
                }
                removeCommand.append(KernelPaths.busyboxPath).append(" rm -rf ")
                for (line in duOutput.split("\n").toTypedArray()) {
                    if (line.isNotEmpty()) {
                        val fields = line.split("\t").toTypedArray()
                        if (fields.size == 2) {
                            if (fields[1].endsWith(".tmp")) tmpFiles.append(fields[1]).append(" ") else removeCommand.append(fields[1]).append("/* ")
                        } else {
                            Log.v("aux length", "" + fields.size)
                        }
                    }
                }
                if (removeCommand.isNotEmpty()) {
                    // The newline puts the rm -f for the collected .tmp files on a second command
                    // line.
                    removeCommand.append("\n").append(KernelPaths.busyboxPath).append(" rm -f ").append(tmpFiles)
                }
                systemTweaker.execCommand(removeCommand.toString(), false, true)
                // Totals under 1024 KB are reported as not found; 1500 KB shows "1 MB" because the
                // division truncates.
                if (junkSize >= 1024) {
                    withContext(Dispatchers.Main) {
                        if (junkSize >= 1048576) {
                            binding!!.statusText.text =
                                getString(R.string.junk_files_cleaned) + " : " + junkSize / 1024 / 1024 + " GB"
                        } else if (junkSize > 1024) {
                            binding!!.statusText.text =
                                getString(R.string.junk_files_cleaned) + " : " + junkSize / 1024 + " MB"
                        } else if (junkSize >= 2) {
                            binding!!.statusText.text =
                                getString(R.string.junk_files_cleaned) + " : " + junkSize + " KB"
                        } else {
                            binding!!.statusText.text =
                                getString(R.string.junk_files_cleaned) + " : " + junkSize * 1024 + " bytes"
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        binding!!.statusText.text = getString(R.string.junk_files_not_found)
                    }
                }
            } else {
                // Empty du output means none of the paths could be sized.
                withContext(Dispatchers.Main) {
                    binding!!.statusText.text = getString(R.string.junk_files_not_found)
                }
            }

            // Runs after every outcome, and the interstitial is shown only when AdsManager holds
            // one.
            withContext(Dispatchers.Main) {
                binding!!.cleanButton.visibility = View.GONE
                AdsManager.interstitialAd?.show(hostActivity!!)
                AdsManager(null).loadNativeAd(
                    hostActivity!!,
                    layoutInflater,
                    binding!!.flAdplaceholder,
                    R.layout.native_ad_layout
                )
            }
        }
    }
}
