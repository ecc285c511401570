package help

import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.nativead.NativeAdView
import com.wellelin.teligramweb.Activities.HelpActivity
import com.wellelin.teligramweb.R
import prefs.SharedPrefs

class HelpCallbacks(@JvmField val receiver: Any?) :
    w3.b_2.a_2<Any?>, a6.a_2<Any?, Any?>, wa.c_2<Any?, Any?>, n4.b_2.c_2 {

    override fun e(nativeAd: n4.b_2) {
        val activity = receiver as HelpActivity
        // The previous ad is released with a() before being replaced.
        if (activity.nativeAd != null) {
            activity.nativeAd?.a()
        }
        activity.nativeAd = nativeAd
        // Shown only while the stored value equals the default, including when unset.
        if (SharedPrefs.getString(
                "rmb_bgn_id", "get_don_id"
            ) == "get_don_id"
        ) {
            activity.findViewById<CardView>(R.id.nativeadshomelayout)!!.visibility =
                View.VISIBLE
            val adView =
                activity.layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
            activity.populateNativeAd(nativeAd, adView)
            // Clearing first keeps a single ad view in the card.
            activity.findViewById<CardView>(R.id.nativeadshomelayout)!!.removeAllViews()
            activity.findViewById<CardView>(R.id.nativeadshomelayout)!!.addView(adView)
        }
    }

    // Forwards the task's result or failure to the completion source.
    @Suppress("UNCHECKED_CAST")
    override fun t(task: a6.i_2<Any?>): Any? {
        val source = receiver as a6.j_2<Any?>
        // When q() is false, l() must be non-null or this throws NullPointerException.
        if (task.q()) {
            source.b(task.m())
        } else {
            val exception = task.l()
            source.a(exception!!)
        }
        return null
    }

    override fun a(): Any? {
        return (receiver as v3.c_2).c()
    }

    /**
     * Returns the receiver unchanged and ignores o.
     */
    override fun b(o: Any?): Any? {
        val content = receiver as r9.c_2
        return content
    }
}
