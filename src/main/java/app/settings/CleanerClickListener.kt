/*
 * Handles a tap on a cleaner entry. Entry 0 opens the cleaner work screen with the app cache
 * cleaner key. Any other entry first asks for confirmation, and its yes button hands the work to
 * ActionDialogListener.
 */
package app.settings

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import ui.handlers.ActionDialogListener

class CleanerClickListener : View.OnClickListener {
    private val cleanerFragment: CleanerFragment
    private val position: Int

    constructor(cleanerFragment: CleanerFragment, position: Int) {
        this.cleanerFragment = cleanerFragment
        this.position = position
    }

    /**
     * Both branches read hostActivity with !!, so the fragment must be attached. The navigation
     * branch also casts to MainActivity, which throws if the host is a different activity. A no
     * answer closes the dialog and does nothing.
     */
    override fun onClick(view: View?) {
        if (position != 0) {
            val activity: Activity = cleanerFragment.hostActivity!!

            val dialog = androidx.appcompat.app.AlertDialog.Builder(activity)
            dialog.setTitle(cleanerFragment.getString(R.string.are_you_sure))

            dialog.setPositiveButton(cleanerFragment.getString(R.string.yes), ActionDialogListener(cleanerFragment))

            dialog.setNegativeButton(activity.getString(R.string.no), null)
            dialog.show()
            return
        }
        val bundle = Bundle()
        bundle.putString("cleaner", "app_cache_cleaner")
        (cleanerFragment.hostActivity as MainActivity).navigateToFragment(
            FragmentCleanerWork::class.java,
            true,
            false,
            bundle
        )
    }
}
