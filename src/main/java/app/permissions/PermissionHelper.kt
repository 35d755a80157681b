/*
 * Checks runtime and settings permissions, and grants missing ones with the package manager shell
 * command. A null context counts as not granted, and each grant runs in a new SystemTweaker.
 */
package app.permissions

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import com.brarenor.lspeedv2.jupryao.R
import device.settings.shell.SystemTweaker

// Checks the permissions the tweaks need, and grants the system ones through the root shell
class PermissionHelper(@Suppress("UNUSED_PARAMETER") requestCode: Int = 0) {
    // Whether the app may write Android's global and secure settings
    fun hasPermission(context: Context?): Boolean {
        return hasPermission(context, "android.permission.WRITE_SECURE_SETTINGS")
    }

    fun hasPermission(context: Context?, permission: String): Boolean {
        // For a null context the safe call yields null, and null never equals PERMISSION_GRANTED,
        // so the result is false.
        return context?.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        // all returns true for an empty vararg, so hasPermissions with no names is true even when
        // the context is null.
        return permissions.all { hasPermission(context, it) }
    }

    // Whether the user let the app write Android's system settings
    fun canWriteSettings(context: Context?): Boolean {
        return Settings.System.canWrite(context)
    }

    // Grants a system permission to the app with pm, which needs the root shell
    fun requestPermission(asRoot: Boolean, permission: String) {
        SystemTweaker(1).execCommand("pm grant ${R::class.java.`package`!!.name} $permission", false, asRoot)
    }
}
