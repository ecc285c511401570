package main

import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.nativead.NativeAdView
import com.wellelin.teligramweb.Activities.MainActivity
import com.wellelin.teligramweb.R
import prefs.SharedPrefs
import z8.t0_2
import z8.u_2

class MainCallbacks(@JvmField val receiver: Any?) :
    w7.b_2, wa.a_2, e9.a_2.a_3<Any?>, n4.b_2.c_2 {

    override fun a(event: w7.a_2<*>) {
        val owner = receiver as t7.c_2
        // Holding the owner's lock keeps the handler check, the queueing and the dispatch together
        // against concurrent events.
        synchronized(owner) {
            // Events are also queued while the target is still the queuing handler.
            if (owner.c is w7.c_2) {
                owner.d.add(event)
            }
            owner.c.a(event)
        }
    }

    override fun d(provider: e9.b_2<Any?>) {
        val holder = receiver as t0_2
        holder.a = provider.get()
    }

    override fun e(nativeAd: n4.b_2) {
        val activity = receiver as MainActivity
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
            val adView = activity.layoutInflater
                .inflate(R.layout.ad_unified, null) as NativeAdView
            activity.populateNativeAd(nativeAd, adView)
            // Clearing first keeps a single ad view in the card.
            activity.findViewById<CardView>(R.id.nativeadshomelayout)!!.removeAllViews()
            activity.findViewById<CardView>(R.id.nativeadshomelayout)!!.addView(adView)
        }
    }

    override fun run() {
        (receiver as u_2).j = true
    }
}
