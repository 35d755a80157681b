package app.scripts

import ads.InterstitialAdHolder

class AdsManager {
    companion object {
        // The loaded interstitial ad, shown after some actions
        @JvmField
        var interstitialAd: InterstitialAdHolder? = null
    }
}
