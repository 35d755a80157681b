/*
 * Puts a banner view into a screen's container and holds the one interstitial ad shared across
 * screens. showBanner keeps the container, attaches the given listener to a new AdView built on
 * the activity, and posts a DeferredAction carrying this manager, the view and the activity to the
 * container's queue.
 */
package app.scripts

import ads.BannerAdListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.settings.DeferredAction
import com.google.android.gms.ads.AdView

// Ads of the app's screens: the ad SDK is a stand-in here, so no ad ever loads
class AdsManager(val context: Context?) {
    // The container the banner is shown in
    var bannerContainer: ViewGroup? = null

    // Puts a banner view into the container once it is laid out, sized to it, and asks it for an ad
    fun showBanner(activity: Activity, listener: BannerAdListener, container: FrameLayout) {
        bannerContainer = container
        val adView = AdView(activity)
        adView.setAdListener(listener)
        // Posting defers the work until after the pending layout pass. Run at once, the container
        // could still report a width of zero.
        container.post(DeferredAction(this, adView, activity))
    }

    // Asks for an interstitial ad; interstitialAd holds one once it has loaded
    fun loadInterstitial(activity: Activity) {
    }

    // Asks for a native ad to show, inflated from layoutRes, in the container; none ever loads
    // here, so the container stays as it is
    fun loadNativeAd(activity: Activity, inflater: LayoutInflater, container: ViewGroup, layoutRes: Int) {
    }

    companion object {
        // The loaded interstitial ad, shown after some actions
        @JvmField
        var interstitialAd: InterstitialAd? = null

        // Starts the ad SDK
        fun initializeMobileAds(activity: Activity) {
        }

        /**
         * Only forwards to initializeMobileAds.
         */
        fun initialize(activity: Activity) = initializeMobileAds(activity)
    }
}
