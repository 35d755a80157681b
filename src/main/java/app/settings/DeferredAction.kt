/*
 * Runs one of two deferred jobs, chosen by which public constructor built the object. Mode 0
 * resets battery statistics through the fragment's shell helper, dismisses the progress dialog,
 * shows a confirmation and appends a timestamped log line. Mode 1 places an ad view in the
 * manager's banner container, sizes it from the container or screen width and the screen height,
 * and starts loading it. The owner, payload and extra fields are typed as Any, and run() casts
 * them back to the types that mode's constructor accepted, so each mode must stay paired with its
 * argument types.
 */
package app.settings

import android.app.ProgressDialog
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import app.scripts.AdsManager
import app.scripts.KernelPaths
import app.scripts.ShowOnLoadListener
import com.google.android.material.snackbar.Snackbar
import com.brarenor.lspeedv2.jupryao.R
import t3.j00
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class DeferredAction private constructor(
    val mode: Int,
    val owner: Any,
    val payload: Any,
    val extra: Any,
) : Runnable {

    /**
     * Pairs mode 0 with a fragment, its progress dialog and the view the confirmation snackbar
     * anchors to.
     */
    constructor(owner: BatteryFragment, payload: ProgressDialog, extra: View) : this(0, owner, payload, extra)

    /**
     * Pairs mode 1 with the ads manager, the banner view to place, and the context used for
     * display metrics and strings.
     */
    constructor(owner: AdsManager, payload: AdView, extra: Context) : this(1, owner, payload, extra)

    override fun run() {
        // Any mode other than 0 takes the ad branch, so only the pairing fixed by the two
        // constructors keeps the casts below from failing.
        when (mode) {
            0 -> {
                val fragment = owner as BatteryFragment
                val progressDialog = payload as ProgressDialog
                val view = extra as View

                // Captured before the one-second pause, so the logged time marks when the job
                // started rather than when it finished.
                val timestamp = SimpleDateFormat("[HH:mm:ss dd-MM-yyyy]", Locale.getDefault()).format(Date())

                // An interrupted sleep only prints the stack trace, and the reset still runs.
                try { TimeUnit.MILLISECONDS.sleep(1000) } catch (e: InterruptedException) { e.printStackTrace() }

                fragment.systemTweaker.execCommand("", false, true)

                fragment.systemTweaker.execCommands(
                    arrayOf(
                        "dumpsys batterystats --reset",
                        "dumpsys batteryinfo --reset",
                    ),
                    true,
                )

                // bye bye dialog
                progressDialog.dismiss()

                Snackbar.make(
                    view, fragment.getString(
                        R.string.batterystats_wiped
                    ), Snackbar.LENGTH_SHORT
                ).show()
                // The !! throws if the main log path was never set, and by then the dialog is
                // already dismissed and the snackbar shown.
                fragment.systemTweaker.appendToFile(KernelPaths.mainLogPath!!, "$timestamp Battery statistic wiped", true, true, false)
            }
            else -> {
                val adsManager = owner as AdsManager
                val adView = payload as AdView
                val context = extra as Context

                // Clearing first leaves the ad view as the container's only child, and adding a
                // view that already has a parent throws.
                adsManager.bannerContainer!!.removeAllViews()
                adsManager.bannerContainer!!.addView(adView)
                // Step 1 - Determine the screen width (less decorations) to use for the ad width.
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)

                val density = outMetrics.density

                var adWidthPixels = adsManager.bannerContainer!!.width.toFloat()
                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }

                // Converts pixels to dp and truncates, so a 1080 px container at density 2.75
                // gives 392 dp.
                val adWidth = (adWidthPixels / density).toInt()

                // Step 2 - Determine the screen height (in dp) to use for the max ad height.
                val presetSize = AdSize.BANNER
                val mainHandler: Handler = j00.b
                val resources: Resources? = (context.applicationContext ?: context).resources
                val displayMetrics: DisplayMetrics? = resources?.displayMetrics
                // Yields -1 when resources, metrics or configuration are unavailable, which
                // selects AdSize.INVALID below.
                val screenHeight = if (resources != null && displayMetrics != null && resources.configuration != null) {
                    Math.round(displayMetrics.heightPixels / displayMetrics.density)
                } else {
                    -1
                }

                // Step 3 - Get adaptive ad size for setting on the ad view.
                val adSize: AdSize
                if (screenHeight == -1) {
                    adSize = AdSize.INVALID
                } else {
                    // Caps the height at 15% of the screen height in dp and never above 90, so a
                    // screen of 851 dp gives min(90, 128) = 90.
                    val maxAdHeight = Math.min(90, Math.round(screenHeight * 0.15f))
                    // Scales the height with the width in bands: 392 dp falls in the last band and
                    // gives round(392 / 320 * 50) = 61, while 700 dp gives round(700 / 728 * 90) =
                    // 87.
                    val adHeight = when {
                        adWidth > 655 -> Math.round(adWidth / 728.0f * 90.0f)
                        adWidth > 632 -> 81
                        adWidth > 526 -> Math.round(adWidth / 468.0f * 60.0f)
                        adWidth > 432 -> 68
                        else -> Math.round(adWidth / 320.0f * 50.0f)
                    }
                    // Clamps the height between 50 and the cap, so a width of 392 dp with a cap of
                    // 90 becomes AdSize(392, 61).
                    adSize = AdSize(adWidth, Math.max(Math.min(adHeight, maxAdHeight), 50))
                }

                adSize.d = true
                adView.setAdSize(adSize)
                adView.setAdUnitId(context.getString(R.string.banner_ad_id))

                adView.loadAd(AdRequest(AdRequest.Builder()))

                adView.setAdListener(ShowOnLoadListener(adView))
            }
        }
    }
}
