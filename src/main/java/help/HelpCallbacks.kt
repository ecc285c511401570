/*
 * Serves two unrelated callbacks from one receiver: as a native ad listener the receiver must be a
 * HelpActivity, and as a task continuation it must be a TaskCompletionSource. Each method casts
 * the receiver to the type it needs, so an instance works only in the role matching what it was
 * built with.
 */
package help

import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.wellelin.teligramweb.Activities.HelpActivity
import com.wellelin.teligramweb.R
import prefs.SharedPrefs

class HelpCallbacks(@JvmField val receiver: Any?) :
    Continuation<Any?, Any?>, NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val activity = receiver as HelpActivity
        // The previous ad is released with destroy() before being replaced.
        if (activity.nativeAd != null) {
            activity.nativeAd?.destroy()
        }
        activity.nativeAd = nativeAd
        // The ad is placed only when the stored value equals the default, which also covers the
        // key never having been stored.
        if (SharedPrefs.getString(
                "rmb_bgn_id", "get_don_id"
            ) == "get_don_id"
        ) {
            activity.findViewById<CardView>(R.id.nativeadshomelayout)!!.visibility =
                View.VISIBLE
            val adView =
                activity.layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
            activity.populateNativeAd(nativeAd, adView)
            // Old views are cleared first so the card holds only the newly inflated ad.
            activity.findViewById<CardView>(R.id.nativeadshomelayout)!!.removeAllViews()
            activity.findViewById<CardView>(R.id.nativeadshomelayout)!!.addView(adView)
        }
    }

    // Forwards the task's result or failure to the completion source.
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        val source = receiver as TaskCompletionSource<Any?>
        // When isSuccessful is false, exception must be non-null or this throws NullPointerException.
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else {
            source.setException(task.exception!!)
        }
        // The outcome travels through the completion source; the continuation's own result is
        // null.
        return null
    }

}
