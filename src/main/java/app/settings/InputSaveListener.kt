/*
 * Routes a dialog OK click to one of three actions chosen by mode. Modes 0 and 1 are built with a
 * NetOptimizerFragment. They write the trimmed text as a string to a Settings.Global key, log the
 * outcome to the main log, copy the text into the fragment's matching field and reload its
 * settings. The ProfilesFragment constructor forces mode 2, which turns the text into a profile
 * name and appends every script preference as key:value lines to a .lspeed file in the external
 * backup directory. Because owner is stored as Any and cast back in each branch, the mode and the
 * owner's type must stay paired.
 */
package app.settings

import android.Manifest
import android.content.DialogInterface
import android.provider.Settings
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.brarenor.lspeedv2.jupryao.R
import java.io.BufferedWriter
import java.io.FileWriter
import java.io.IOException
import app.scripts.DateFormatter
import app.scripts.KernelPaths

/**
 * Handles the OK button of three dialogs: mode 0 and 1 write a Settings.Global value from the
 * input, and any other mode saves a profile backup.
 */
class InputSaveListener: DialogInterface.OnClickListener {
    /**
     * 0 writes the repeat delay, 1 writes the wakelock timeout, and any other value runs the
     * profile backup. A NetOptimizerFragment built with 2 or more would reach the ProfilesFragment
     * cast and throw ClassCastException.
     */
    @JvmField
    val mode: Int
    @JvmField
    val input: EditText
    /**
     * Typed Any so one field holds either fragment; each branch's "owner as" cast smart-casts it
     * for the rest of that branch.
     */
    @JvmField
    val owner: Any

    /**
     * The mode is stored as given; only 0 and 1 fit this owner type.
     */
    constructor(input: EditText, owner: NetOptimizerFragment, mode: Int) {
        this.mode = mode
        this.input = input
        this.owner = owner
    }

    /**
     * A fixed mode of 2 sends every click into the profile backup branch of onClick.
     */
    constructor(owner: ProfilesFragment, input: EditText) {
        mode = 2
        this.input = input
        this.owner = owner
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> owner.let {
                // This cast holds because only the first constructor yields mode 0 or 1, and it
                // takes a NetOptimizerFragment.
                owner as NetOptimizerFragment
                input.let {

                    // The trim drops spaces and control characters; blank input writes nothing and
                    // leaves the fragment's field unchanged.
                    if(input.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                        // The write below is attempted whatever the check returns; a missing grant
                        // shows up as the SecurityException caught below.
                        if (!owner.permissionHelper.hasPermission(owner.activity!!))
                            owner.permissionHelper.requestPermission(true, Manifest.permission.WRITE_SECURE_SETTINGS)

                        val tweaker = owner.systemTweaker
                        // activity!! throws NullPointerException when the fragment is detached; it
                        // is read once here and reused for the write, the toast and the log.
                        val ctx = owner.activity!!
                        try {
                            val delay = input.text.toString().trim { it <= ' ' }
                            // Stored as the trimmed text; it is not parsed as a number here.
                            Settings.Global.putString(ctx.contentResolver,
                                "wifi_networks_available_repeat_delay",
                                delay)
                            // Reached only if putString returned, so this line is logged for a
                            // successful write, for example timestamp + " WiFi available networks
                            // repeat delay 30".
                            tweaker.appendToFile(
                                KernelPaths.mainLogPath,
                                DateFormatter.formatTimestamp(System.currentTimeMillis(),
                                    true, true) + " WiFi available networks repeat delay $delay",
                                true, true, false)

                        } catch (e: SecurityException) {
                            // On a permission failure the user gets a toast, and the main log gets
                            // a line naming the missing permission.
                            Toast.makeText(ctx, R.string.fatal_exception, Toast.LENGTH_SHORT).show()
                            tweaker.appendToFile(
                                KernelPaths.mainLogPath,
                                DateFormatter.formatTimestamp(System.currentTimeMillis(),
                                    true, true) +
                                        " Permission denial: writing to settings requires:" + Manifest.permission.WRITE_SECURE_SETTINGS + " ",
                                true, true, false)

                        }

                        // This runs whether or not the settings write succeeded.
                        owner.binding!!.wifiDelayInput.setText(input.text.toString().trim { it <= ' ' })
                        // Called after the field update, so the reload runs with the new text in
                        // place.
                        owner.reloadSettings()
                    }
                }
            }
            1 -> {
                owner.let {
                    owner as NetOptimizerFragment
                    input.let {

                        // Same rules as mode 0: blank input does nothing, and a non-blank value is
                        // written, logged and copied to the field.
                        if (input.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                            if (!owner.permissionHelper.hasPermission(owner.activity!!))
                                owner.permissionHelper.requestPermission(
                                    true,
                                    Manifest.permission.WRITE_SECURE_SETTINGS
                                )

                            val tweaker = owner.systemTweaker
                            val ctx = owner.activity!!
                            try {
                                val timeout = input.text.toString().trim { it <= ' ' }
                                // Like mode 0, this stores the trimmed text unparsed, here under
                                // the wakelock timeout key.
                                Settings.Global.putString(
                                    ctx.contentResolver,
                                    "wifi_mobile_data_transition_wakelock_timeout_ms",
                                    timeout
                                )
                                tweaker.appendToFile(
                                    KernelPaths.mainLogPath,
                                    DateFormatter.formatTimestamp(
                                        System.currentTimeMillis(),
                                        true, true
                                    ) + " WiFi mobile data transition wakelock timeout $timeout",
                                    true, true, false
                                )

                            } catch (e: SecurityException) {
                                Toast.makeText(ctx, R.string.fatal_exception, Toast.LENGTH_SHORT).show()
                                tweaker.appendToFile(
                                    KernelPaths.mainLogPath,
                                    DateFormatter.formatTimestamp(
                                        System.currentTimeMillis(),
                                        true, true
                                    ) +
                                            " Permission denial: writing to settings requires:" + Manifest.permission.WRITE_SECURE_SETTINGS + " ",
                                    true, true, false
                                )
                            }

                            // As in mode 0, this runs even after a SecurityException.
                            owner.binding!!.wifiTimeoutInput.setText(
                                input.text.toString().trim { it <= ' ' }
                            )
                            owner.reloadSettings()
                        }
                    }
                }
            }
            else -> owner.let {
                // The second constructor always reaches this branch, so the cast holds for it.
                owner as ProfilesFragment
                input.let {

                    // Only spaces become underscores, so "my profile" gives "my_profile".
                    owner.lastProfile = input.text.toString().replace(" ".toRegex(), "_")
                    // Empty input gives an empty name, which skips both the backup and the date
                    // refresh. Input of only spaces still passes because it is not trimmed, so two
                    // spaces become "__".
                    if(owner.lastProfile.isNotEmpty()) {
                        // The map is cast without a null check, so a null scriptPrefs makes this
                        // line throw.
                        val prefs = owner.scriptPrefs?.all as Map<String?, *>

                        // With no preferences, no file is created.
                        if (prefs.isEmpty())
                            // view!! throws if the fragment currently has no view.
                            Snackbar.make(owner.view!!, "Nothing to backup", Snackbar.LENGTH_SHORT).show()
                        else {
                            // For "my_profile" this is externalBackupDir + "/my_profile.lspeed".
                            owner.pendingProfile = "${KernelPaths.externalBackupDir}/" + owner.lastProfile + ".lspeed"

                            // Each preference is appended to the profile file as a "key:value" line
                            for (entry in prefs) {
                                // For key "a" with value true this gives "a:true"; a null value is
                                // written as "null".
                                val content = entry.key.toString() + ":${entry.value}"
                                // Each entry opens and closes its own writers, so every line is a
                                // separate append to the file.
                                var fileWriter: FileWriter? = null
                                var bufferedWriter: BufferedWriter? = null
                                try {
                                    // Append mode: an existing backup of the same name keeps its
                                    // lines and gets the new ones added after them.
                                    fileWriter = FileWriter(owner.pendingProfile, true)
                                    bufferedWriter = BufferedWriter(fileWriter)
                                    // trimIndent drops the blank first and last lines and the
                                    // four-space indent, so key "a" with value 1 writes "a:1\n".
                                    bufferedWriter.write("\n    $content\n    \n    ".trimIndent())
                                    // Written out here, so a failed write reaches the catch below
                                    bufferedWriter.flush()
                                } catch (e: IOException) {
                                    // A failed entry ends the backup, which is reported failed
                                    // rather than created.
                                    e.printStackTrace()
                                    Snackbar.make(owner.view!!, "Backup failed", Snackbar.LENGTH_SHORT).show()
                                    // Returns from onClick entirely; lines written for earlier
                                    // entries stay in the file, and the finally block below still
                                    // closes the writers.
                                    return
                                } finally {
                                    // Runs on success and on the return above. Closing the
                                    // BufferedWriter also closes the FileWriter it wraps, and
                                    // closing an already closed FileWriter has no effect.
                                    if (bufferedWriter != null) {
                                        try {
                                            bufferedWriter.close()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }
                                    }
                                    if (fileWriter != null) {
                                        try {
                                            fileWriter.close()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }

                            // Shown only after every entry was written without an IOException.
                            Snackbar.make(
                                owner.view!!,
                                owner.getString(R.string.backup_created),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                        // Runs for any non-empty name, even when nothing was backed up, but not
                        // after a failed write.
                        owner.refreshBackupDate()
                    }
                }
            }
        }
    }
}
