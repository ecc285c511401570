package cleaner

import a6.j_2
import android.database.Cursor
import android.view.View
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar
import com.wellelin.teligramweb.Activities.TelegramCleanerActivity
import com.wellelin.teligramweb.R
import prefs.SharedPrefs
import z8.i0_2

// Several callbacks share this class; index selects which one an instance stands for.
class CleanerCallbacks(@JvmField val receiver: Any?, @JvmField val index: Int) :
    s7.f_2<Any?>, v3.a0.b_2<Any?, Any?>, wa.c_2<Any?, Any?>, wa.d_2<Any?>,
    a6.h_2<Any?, Any?>, n4.b_2.c_2 {

    @Suppress("UNCHECKED_CAST")
    override fun b(o: Any?): Any? {
        when (index) {
            0 -> {
                // Rows are grouped by the id in column 0; the first row for an id creates its set.
                val eventMap = receiver as MutableMap<Long, MutableSet<Any>>
                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = eventMap[id]
                    if (set == null) {
                        set = HashSet()
                        eventMap[id] = set
                    }
                    // Rows with equal values collapse into one entry because the target is a set.
                    set.add(v3.a0.c_2(cursor.getString(1), cursor.getString(2), null))
                }
                return null
            }
            else -> {
                val source = receiver as j_2<*>
                val e = o as Throwable
                // Other throwables are wrapped so t always receives an Exception.
                if (e is Exception) {
                    source.a.t(e)
                } else {
                    source.a.t(RuntimeException(e))
                }
                return db.d_2.b
            }
        }
    }

    // Passes when the check is disabled or the current time lies inside the content's window.
    override fun c(o: Any?): Boolean {
        val manager = receiver as i0_2
        val content = o as r9.c_2
        if (!manager.k.b) {
            val clock = manager.d
            val start: Long
            val end: Long
            // Type 1 reads its window from E() and type 2 from z(); any other type fails the
            // check.
            if (s.g_2.b(content.B(), 1)) {
                start = content.E().A()
                end = content.E().x()
            } else if (s.g_2.b(content.B(), 2)) {
                start = content.z().A()
                end = content.z().x()
            } else {
                return false
            }
            val now = clock.a()
            // Both bounds are exclusive, so a time equal to start or end fails.
            if (!(now > start && now < end)) {
                return false
            }
        }
        return true
    }

    override fun e(nativeAd: n4.b_2) {
        val activity = receiver as TelegramCleanerActivity
        // The previous ad is released with a() before the new one replaces it.
        if (activity.nativeAd != null) {
            activity.nativeAd?.a()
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

    @Suppress("UNCHECKED_CAST")
    override fun f(o: Any?): a6.i_2<Any?> {
        val config = receiver as n9.c_2
        val activatedTask = config.c.b()
        val defaultTask = config.d.b()
        return a6.l_2.g(activatedTask, defaultTask)
            .k(
                config.b,
                n9.a_2(config, activatedTask, defaultTask)
            ) as a6.i_2<Any?>
    }

    override fun y(container: s7.d_2): Any? {
        return when (index) {
            // Index 0 returns the receiver itself, ignoring the container.
            0 -> receiver
            else -> FirebaseInAppMessagingDisplayRegistrar.a(
                receiver as FirebaseInAppMessagingDisplayRegistrar, container
            )
        }
    }
}
