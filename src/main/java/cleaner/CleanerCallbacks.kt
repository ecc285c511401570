package cleaner

import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.wellelin.teligramweb.Activities.TelegramCleanerActivity
import com.wellelin.teligramweb.R
import prefs.SharedPrefs

// Several callbacks share this class; index selects which one an instance stands for.
class CleanerCallbacks(@JvmField val receiver: Any?, @JvmField val index: Int) :
    ComponentFactory<Any?>, NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val activity = receiver as TelegramCleanerActivity
        // The previous ad is released with destroy() before the new one replaces it.
        if (activity.nativeAd != null) {
            activity.nativeAd?.destroy()
        }
        activity.nativeAd = nativeAd
        // The ad is shown only when the stored value equals the default, including when the key is
        // unset.
        if (SharedPrefs.getString(
                "rmb_bgn_id", "get_don_id"
            ) == "get_don_id"
        ) {
            activity.nativeadshomelayout!!.visibility = View.VISIBLE
            val adView = activity.layoutInflater
                .inflate(R.layout.ad_unified, null) as NativeAdView
            activity.populateNativeAd(nativeAd, adView)
            // Clearing first keeps a single ad view in the container.
            activity.nativeadshomelayout!!.removeAllViews()
            activity.nativeadshomelayout!!.addView(adView)
        }
    }

    override fun create(container: ComponentContainer): Any? {
        // Index 0 returns the receiver itself, ignoring the container. (So does any other index:
        // the In-App Messaging branch went, its registrar's private UI builder has no public form.)
        return receiver
    }
}
