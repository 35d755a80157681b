/*
 * Hosts the profiles and backup screen. onCreateView builds the binding from five required views,
 * and onViewCreated restores the saved profile into the spinner, wires listeners to the backup,
 * delete and restore buttons and the spinner, requests storage permission and shows the last
 * backup date. refreshBackupDate runs directly and again from the permission callback once access
 * is granted. applyNamedTweak offers a command to several fragments' static handlers in turn and
 * stops at the first one that accepts it.
 */
package app.settings

import android.Manifest.permission
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProfilesBinding
import app.permissions.PermissionHelper
import app.scripts.BaseScriptFragment
import app.scripts.KernelPaths
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import java.io.File
import java.util.Date
import androidx.viewbinding.ViewBindings

class ProfilesFragment : BaseScriptFragment() {

    var binding: ProfilesBinding? = null

    var pendingProfile: String? = null
    var lastProfile = ""
    /**
     * Matched in onRequestPermissionsResult, so only this fragment's storage request triggers a
     * refresh.
     */
    val requestCode = 1
    /**
     * Built once when the fragment is constructed; its last-modified time is what the backup date
     * line shows.
     */
    @JvmField val backupFile = File(KernelPaths.externalBackupDir.toString())
    @JvmField val permissionChecker = PermissionHelper(8)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Setup Toolbar
        val actionBar = (hostActivity as MainActivity).supportActionBar!!
        actionBar.show()
        (hostActivity as MainActivity).setTitle(R.string.app_name)

        val view = inflater.inflate(R.layout.fragment_profiles, container, false)
        // Look up every required view; the id of the first missing one is reported below.
        var missingId = R.id.backup_configuration
        val backupConfiguration = ViewBindings.findChildViewById(view, R.id.backup_configuration) as MaterialButton?
        if (backupConfiguration != null) {
            missingId = R.id.backup_Date
            val backupDate = ViewBindings.findChildViewById(view, R.id.backup_Date) as TextView?
            if (backupDate != null) {
                missingId = R.id.backup_del
                val backupDel = ViewBindings.findChildViewById(view, R.id.backup_del) as MaterialButton?
                if (backupDel != null) {
                    missingId = R.id.backup_res
                    val backupRes = ViewBindings.findChildViewById(view, R.id.backup_res) as MaterialButton?
                    if (backupRes != null) {
                        missingId = R.id.profiles
                        val profiles = ViewBindings.findChildViewById(view, R.id.profiles) as AppCompatSpinner?
                        if (profiles != null) {
                            // Reached only when all five lookups succeed; otherwise the exception
                            // below names the first missing id.
                            binding = ProfilesBinding(
                                view as ConstraintLayout, backupConfiguration, backupDate,
                                backupDel, backupRes, profiles,
                            )
                            setHasOptionsMenu(true)
                            return binding!!.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the profile lookup, which reads scriptPrefs.
        loadPreferences()

        // Spinner positions are Disabled 0, Battery 1, Balanced 2 and Performance 3; any other
        // stored string, or a null scriptPrefs, leaves the spinner's current selection unchanged.
        when (scriptPrefs?.getString("Profile", "Disabled")) {
            "Performance" -> binding!!.profiles.setSelection(3)
            "Battery" -> binding!!.profiles.setSelection(1)
            "Balanced" -> binding!!.profiles.setSelection(2)
            "Disabled" -> binding!!.profiles.setSelection(0)
        }

        binding!!.profiles.setOnItemSelectedListener(ProfileSpinnerListener(this))

        binding!!.backupConfiguration.setOnClickListener(BackupClickListener(this, 0))

        binding!!.backupDel.setOnClickListener(BackupListClickListener(this, 0))

        binding!!.backupRes.setOnClickListener(BackupClickListener(this, 1))

        // The date is refreshed right away without waiting for the permission answer, and the
        // callback refreshes it again if access is granted later.
        requestStoragePermission()
        refreshBackupDate()
    }
    /**
     *  Construct a `String` that represents the last backup date
     */
    fun refreshBackupDate() {
        // The date is shown only when both storage permissions are held, the backup directory
        // exists and its listing is non-empty; the shell prints true only when ls -A lists
        // nothing, so a null command result also counts as non-empty.
        val date: StringBuilder
        val backupDate = binding!!.backupDate

        // Show the backup date when storage access is granted and the backup directory passes the shell check.
        if (permissionChecker.hasPermissions(
                hostActivity,
                permission.READ_EXTERNAL_STORAGE,
                permission.WRITE_EXTERNAL_STORAGE
            ) && systemTweaker.fileExists(KernelPaths.externalBackupDir!!.absolutePath) && systemTweaker.execCommand(
                "if [ -z \"$(ls -A " + KernelPaths.externalBackupDir!!.absolutePath +
                        ")\" ]; then " + KernelPaths.busyboxPath + " echo true; fi", false, true
            )?.contains("true") != true
        ) {
            date = StringBuilder()
            // Uses the last-modified time of the backup directory itself, formatted with
            // Date.toString().
            date.append(hostActivity!!.getString(R.string.backup_date, Date(backupFile.lastModified()).toString()))
        } else {
            // Any failed check, including a missing permission, shows the no-backup text.
            date = StringBuilder()
            date.append(hostActivity!!.getString(R.string.backup_none))
        }

        backupDate.text = date
    }

    /**
     * Request the storage permissions on Android M and above.
     */
    fun requestStoragePermission() {
        // Below Android M, permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE), requestCode )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Checks only the first result, which is READ_EXTERNAL_STORAGE given the order of the
        // request; a denial does nothing here.
        if (requestCode == this.requestCode && grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) refreshBackupDate()
    }

    /**
     * Show an error and provide user a quick way to grant permission
     */
    fun showPermissionDenied() {
        // view!! throws if this is called before onCreateView or after onDestroyView; the Grant
        // action runs BackupListClickListener with index 1.
        val snackbar = Snackbar.make(view!!, getString(R.string.storage_permission_denied), Snackbar.LENGTH_LONG)
        snackbar.setAction(getString(R.string.grant), BackupListClickListener(this, 1))
        snackbar.show()
    }

    /**
     * Tries each handler in the order written and stops at the first that returns true, so a
     * command that two handlers both accept reaches only the earlier one; false means none
     * accepted it.
     */
    override fun applyNamedTweak(command: String?): Boolean {
        var handled = false

        // Apply the tweak
        if (BatteryFragment.applyTweak(
                command, hostActivity)) {
            handled = true
        } else if (CpuTunerFragment.applyTweak(
                command, hostActivity)) {
            handled = true
        } else if (GpuTunerFragment.applyTweakSetting(
                command, hostActivity)) {
            handled = true
        } else if (FstrimFragment.logSchedulerChange(
                command)) {
            handled = true
        } else if (IoTweaksFragment.applyTweak(
                command, hostActivity)) {
            handled = true
        } else if (NetOptimizerFragment.applyTweakSetting(
                command, hostActivity)) {
            handled = true
        } else if (MiscTweaksFragment.runTweak(command)) {
            handled = true
        } else if ( RamManagerFragment.applyTweak(
                command, hostActivity)) {
            handled = true
        }

        return handled
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared with the view, so any later binding!! access, for example from
        // refreshBackupDate, throws.
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {

        super.onPrepareOptionsMenu(menu)
    }

    companion object {
        const val DEFAULT = 0
    }
}
