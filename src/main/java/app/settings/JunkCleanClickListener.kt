/*
 * Handles a tap on the junk cleaner entry the same way as the cache entry, with two differences.
 * Before the confirmation dialog it shows the interstitial ad if AdsManager holds one, and the
 * dialog warns that the device reboots after cleaning. The yes button goes to ClickHandler, and
 * entry 0 opens the cleaner work screen with the junk cleaner key.
 */
package app.settings

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import app.scripts.AdsManager
import com.google.android.gms.ads.interstitial.InterstitialAd
import ui.handlers.ClickHandler

class JunkCleanClickListener : View.OnClickListener {
    private val cleanerFragment: CleanerFragment
    private val position: Int

    constructor(cleanerFragment: CleanerFragment, position: Int) {
        this.cleanerFragment = cleanerFragment
        this.position = position
    }


    override fun onClick(view: View?) {
        if (position != 0) {
            val activity: Activity = cleanerFragment.hostActivity!!
            // With no ad loaded, the ad step is skipped. The dialog is built straight after the
            // show call either way.
            val interstitialAd: InterstitialAd? = AdsManager.interstitialAd
            if (interstitialAd != null) {
                interstitialAd.show(activity)
            }
            val dialog = AlertDialog.Builder(activity)
            dialog.setTitle(cleanerFragment.getString(R.string.are_you_sure))
            dialog.setMessage("Device will take a reboot once cleaning is done!\nBoot can take up to 10mins")
            dialog.setPositiveButton(cleanerFragment.getString(R.string.yes), ClickHandler(cleanerFragment))
            // A null listener means no just closes the dialog, and nothing is cleaned.
            dialog.setNegativeButton(activity.getString(R.string.no), null)
            dialog.show()
            return
        }
        val bundle = Bundle()
        bundle.putString("cleaner", "junk_cleaner")
        (cleanerFragment.hostActivity as MainActivity).navigateToFragment(
            FragmentCleanerWork::class.java,
            true,
            false,
            bundle
        )
    }
}
