/*
 * Shows the main log file in a scrollable text view and lets the user clear it or save a copy to
 * external storage. onCreateView builds the binding by hand and onDestroyView drops it, so the
 * background read in loadLogs checks it before touching views. Clearing deletes and recreates the
 * file, then reloads it. Saving may first go through a storage permission request, whose granted
 * result leads back to saveLogToFile.
 */
package app.settings

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeed.jupryan.utils.MaxHeightScrollView
import com.brarenor.lspeedv2.jupryao.R
import tasks.UiUpdateTask
import app.scripts.BaseScriptFragment
import app.scripts.KernelPaths
import app.permissions.PermissionHelper
import ui.handlers.MenuClickListener
import databinding.FragmentLogViewBinding
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogViewFragment : BaseScriptFragment() {
    /**
     * Set only in onCreateView and cleared in onDestroyView. Code that can run after the view is
     * gone must check it for null.
     */
    private var binding: FragmentLogViewBinding? = null
    /**
     * Last text read by loadLogs; until a read has given text, saveLogToFile has nothing to
     * save.
     */
    private var logText: String? = null
    private val permissionHelper = PermissionHelper(8)
    /**
     * Passed with the permission request and matched in onRequestPermissionsResult, so only this
     * fragment's own request leads to a save.
     */
    private val storageRequestCode = 1

    // Reads the log file in the background, then shows it on the main thread
    private fun loadLogs() {
        // The shell read runs off the main thread, and lifecycleScope ties the job to the
        // fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.Default) {
            logText = systemTweaker.readFileWithShell(KernelPaths.mainLogPath!!, false, true, false)
            withContext(Dispatchers.Main) {
                // Nothing to show once the user has left the screen
                if (binding == null) return@withContext
                binding!!.mainLog.setTextIsSelectable(true)
                // The text shown depends on a separate check that the file is empty, not on
                // logText itself. So an empty file shows the no-logs message even though logText
                // was stored.
                binding!!.mainLog.text = if (!systemTweaker.isFileEmpty(
                        KernelPaths.mainLogPath!!, true
                    )
                ) logText else getString(R.string.logs_noexists)
                // Posted to the scroll view's queue, so the task runs after this block has set the
                // new text.
                binding!!.maxHeightScrollView.post(UiUpdateTask(this@LogViewFragment))
            }
        }
    }

    private fun saveLogToFile() {
        // The same null-or-empty test picks the snackbar message below, so the user is told
        // whether anything was written.
        if (!logText.isNullOrEmpty()) {
            // Spaces in the date are replaced so the file name has none
            systemTweaker.appendToFile(
                "/sdcard/LSpeedLog-" + Date().toString().replace(" ".toRegex(), "_"),
                logText!!, false, false, true
            )
        }
        Snackbar.make(
            requireView(),
            getString(if (!logText.isNullOrEmpty()) R.string.logs_saved else R.string.logs_no_save),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast and !! fail if the host is not a MainActivity or has no support action bar.
        val supportActionBar =
            ((hostActivity as MainActivity).supportActionBar!!)
        supportActionBar.show()
        supportActionBar.setTitle(
            getString(R.string.logs_view)
        )
        val view: View = inflater.inflate(R.layout.fragment_log_view, container, false)
        // Each required view is looked up in turn. The first one missing throws a
        // NullPointerException naming its resource, so the binding is built only when all five are
        // present.
        val mainLog: TextView? = view.findViewById(R.id.main_log)
        if (mainLog != null) {
            val maxHeightScrollView: MaxHeightScrollView? = view.findViewById(R.id.max_height_scroll_view)
            if (maxHeightScrollView != null) {
                val saveDmesg: MaterialButton? = view.findViewById(R.id.save_dmesg)
                if (saveDmesg != null) {
                    val saveLastKmsg: MaterialButton? = view.findViewById(R.id.save_last_kmsg)
                    if (saveLastKmsg != null) {
                        val saveLogcat: MaterialButton? = view.findViewById(R.id.save_logcat)
                        if (saveLogcat != null) {
                            binding = FragmentLogViewBinding(
                                view as ConstraintLayout, mainLog, maxHeightScrollView, saveDmesg, saveLastKmsg,
                                saveLogcat
                            )
                            // Needed so this fragment's onCreateOptionsMenu and
                            // onOptionsItemSelected are called.
                            setHasOptionsMenu(true)
                            return binding!!.getRoot()
                        }
                        throw NullPointerException(
                            "Missing required view with ID: "
                                    + view.getResources().getResourceName(R.id.save_logcat)
                        )
                    }
                    throw NullPointerException(
                        "Missing required view with ID: "
                                + view.getResources().getResourceName(R.id.save_last_kmsg)
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: "
                            + view.getResources().getResourceName(R.id.save_dmesg)
                )
            }
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.getResources().getResourceName(R.id.max_height_scroll_view)
            )
        }
        throw NullPointerException(
            "Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.main_log)
        )
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val itemId: Int = menuItem.itemId
        // Clear log is tested first, then save log, and any other item goes to the default
        // handling.
        if (itemId != R.id.clear_log) {
            if (itemId != R.id.save_log) {
                return super.onOptionsItemSelected(menuItem)
            }
            // If the permission is missing, saving waits for onRequestPermissionsResult. If it is
            // held, the log is saved right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!permissionHelper.hasPermission(
                        hostActivity,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    requestPermissions(
                        arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                        storageRequestCode
                    )
                } else {
                    saveLogToFile()
                }
            }
            return true
        }
        // The file is removed and recreated empty with mode 0644, then read again so the view
        // reflects the emptied file.
        systemTweaker.removePath(KernelPaths.mainLogPath!!, true)
        systemTweaker.createFile(KernelPaths.mainLogPath!!, "0644", "", true)
        loadLogs()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is non-null here because onCreateView either sets it or throws. The logcat and
        // dmesg buttons share ProgressClickListener and are told apart by 0 and 1.
        binding!!.saveLogcat.setOnClickListener(ProgressClickListener(this, 0))
        binding!!.saveLastKmsg.setOnClickListener(MenuClickListener(this))
        binding!!.saveDmesg.setOnClickListener(ProgressClickListener(this, 1))
        loadLogs()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.log_fragment_overflow_menu, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets loadLogs see that the view is gone and skip its update.
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.reboot_menu).isVisible = false
        menu.findItem(R.id.action_reset_default).isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Only the first result is checked, because one permission is requested.
        if (requestCode == storageRequestCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveLogToFile()
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
