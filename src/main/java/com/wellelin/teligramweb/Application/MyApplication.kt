/*
 * Holds process-wide state and helpers: it tracks the most recently started activity, shows an
 * app-open ad when the process returns to the foreground, and offers static utilities for
 * snackbars, slide animations, Glide image loading, copying files to shared storage, and
 * formatting sizes, file names and dates. onCreate must run first, because it publishes the
 * instance, initializes SharedPrefs and the ads SDK, and registers for activity and process
 * lifecycle callbacks. onActivityStarted records currentActivity, and the process ON_START event
 * hands that activity to AppOpenAdManager.showAd. The manager keeps at most one loaded ad with its
 * load time, reloads after every show or failure, and reports the end of a show through
 * AdCallback.
 */
package com.wellelin.teligramweb.Application

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.format.DateFormat
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.material.snackbar.Snackbar
import com.wellelin.teligramweb.Activities.MainActivity
import com.wellelin.teligramweb.R
import com.wellelin.teligramweb.Wrapper.DuplicateWrapper
import com.wellelin.teligramweb.Wrapper.StoryWrapper

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import prefs.SharedPrefs

class MyApplication: MultiDexApplication(),Application.ActivityLifecycleCallbacks, LifecycleObserver{

    /**
     * Set by onActivityStarted and read by onMoveToForeground as the activity an app-open ad is
     * shown over; it stays null until the first activity starts.
     */
    var currentActivity : Activity? = null

    @JvmField
    var stories: List<@JvmSuppressWildcards StoryWrapper> = ArrayList()
    @JvmField
    var duplicates: List<@JvmSuppressWildcards DuplicateWrapper> = ArrayList()

    /**
     * Installs the secondary dex files before any other application code loads classes from them.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Lets a caller continue its own flow once an ad is dismissed, fails to show, or is skipped.
     */
    interface AdCallback {
        fun onAdClosed()
    }

    /**
     * Passed by showAd when the caller has nothing to do after the ad.
     */
    class NoOpAdCallback : AdCallback {
        override fun onAdClosed() {}
    }

    inner class AppOpenAdManager {
        @JvmField
        var loadedAd: AppOpenAd? = null
        /**
         * Load time in epoch milliseconds, compared against the expiry window in isAdAvailable.
         */
        var loadedAt: Long = 0
        var loading = false
        var showing = false

        fun isShowing(): Boolean = showing

        // A loaded ad is only used within four hours of loading.
        fun isAdAvailable(): Boolean {
            // The window is 240 * 60 * 1000 = 14,400,000 ms; an ad loaded at time T counts as
            // available until T + 14,399,999.
            return loadedAd != null && (Date().time - loadedAt) < (240 * 60 * 1000)
        }

        fun loadAd(context: Context) {
            // Prevents concurrent loads and skips reloading while an unexpired ad is held.
            if (loading || isAdAvailable()) return
            loading = true
            AppOpenAd.load(
                context,
                "ca-app-pub-0000000000000000/0000000000",

                AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // Clearing the flag lets the next loadAd call retry.
                        loading = false
                    }
                    override fun onAdLoaded(ad: AppOpenAd) {
                        loadedAd = ad
                        loading = false
                        loadedAt = Date().time
                    }
                }
            )
        }

        fun showAd(activity: Activity) {
            showAdThen(activity, NoOpAdCallback())
        }

        fun showAdThen(activity: Activity, callback: AdCallback) {
            // While an ad is on screen a second request returns at once, and its callback is not
            // invoked.
            if (showing) return
            // With no usable ad, the caller continues immediately and a load starts for next time.
            if (!isAdAvailable()) {
                callback.onAdClosed()
                loadAd(activity)
                return
            }

            loadedAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Dismissal and show failure are handled the same way: the used ad is dropped,
                    // showing resets, the caller resumes, and a fresh ad is preloaded.
                    loadedAd = null
                    showing = false
                    callback.onAdClosed()
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    loadedAd = null
                    showing = false
                    callback.onAdClosed()
                    loadAd(activity)
                }

                override fun onAdShowedFullScreenContent() {
                }
            })
            // The ad is shown only when the stored "rmb_bgn_id" value equals its default
            // "get_don_id" (case-insensitive), SharedPrefs.suppressAds is true and donated is
            // false.
            if (SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals("get_don_id", true)) {
                if(SharedPrefs.suppressAds && !donated) {
                    // Set before show so that onActivityStarted ignores activities started while
                    // the ad is up.
                    showing = true
                    loadedAd!!.show(activity)
                    if(activity is MainActivity) {
                        (activity as MainActivity).loadNativeAd();
                    }
                    return
                }
            }
            // Not shown (ads removed, flag off or donated): the caller goes on at once.
            callback.onAdClosed()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The order matters: instance and SharedPrefs must be ready before any lifecycle callback
        // or ad code reads them.
        instance = this
        SharedPrefs.getInstance().init(this);
        MobileAds.initialize(this) { }
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        adManager = AppOpenAdManager()
    }


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        if(adManager != null) {
            // While an ad is showing, newly started activities are not recorded, so
            // currentActivity keeps pointing at the app's own screen.
            if(!(adManager as AppOpenAdManager).isShowing()) {
                currentActivity = activity
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground, not on
     * every activity switch, so an ad is offered once per return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        currentActivity?.let {
            // Recreates the manager if the static field was cleared.
            if(adManager == null) {
                adManager = AppOpenAdManager()
            }
            adManager!!.run {
                showAd(it)
            }

        }
    }

    fun getFileUri(path: String) : Uri{
        var uri : Uri;
        val f = File(path)
        uri = when {
            Build.VERSION.SDK_INT >= 24 -> {
                FileProvider.getUriForFile(this,"com.wellelin.teligramweb.provider",f)
            }
            else -> {
                Uri.fromFile(f);
            }
        }

        return uri;
    }

    fun isNetworkConnected(): Boolean {
        val connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns true as soon as any reported network is CONNECTED, and false when none are or
        // the list is empty.
        val allNetworkInfo = connectivity.allNetworkInfo
        for (info in allNetworkInfo) {
            if (info.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
        return false
    }

    companion object {

        @JvmField
        var instance: MyApplication? = null
        @JvmField
        var adManager: AppOpenAdManager? = null
        @JvmField
        var donated = false
        @JvmField
        var cleanerFilesDeleted = false
        @JvmField
        var mediaDeleted = false
        @JvmField
        var snackbar : Snackbar? = null

        @JvmStatic
        fun getAdManager() : AppOpenAdManager?{
            return adManager
        }

        @JvmStatic
        fun formatFileSize(input: Double): String {
            // Thresholds are powers of 1024 and each unit is formatted with up to two decimals,
            // e.g. 1536.0 gives 1536/1024 = "1.5 KB", 1048576.0 gives "1 MB" and 500.0 gives "500
            // bytes".
            var formattedSize = (".")
            when {
                input < 1024  -> {
                    formattedSize = DecimalFormat(("##.##")).format(input) + (" bytes")
                }
                input >= 1024 && input < 1048576 -> {
                    formattedSize = DecimalFormat(("##.##")).format(input / (1024)) + (" KB")
                }
                input >= 1048576 && input < 1073741824 -> {
                    formattedSize = DecimalFormat(("##.##")).format(input / (1024 * 1024)) + (" MB")
                }
                else -> {
                    formattedSize = DecimalFormat(("##.##")).format(input / (1024 * 1024 * 1024)) + (" GB")
                }
            }
            return formattedSize

        }
        @JvmStatic
        fun getSnackbar() : Snackbar?{
            return snackbar
        }
        @JvmStatic
        fun setSnackbar(newSnackbar :Snackbar?){
            snackbar = newSnackbar;
        }

        @JvmStatic
        fun getInstance(): MyApplication? {
            if(instance == null) instance = MyApplication()
            return instance
        }

        @JvmStatic
        fun showSnackbar(mContext : Context, view: View?, message: String?){
            val mSnackbarLayout: View
            // The snackbar is stored in the companion so other code can reach or dismiss it later;
            // a null view or message throws at the !! operators.
            MyApplication.setSnackbar(Snackbar.make(view!!, message!!,Snackbar.LENGTH_SHORT))
            MyApplication.getSnackbar()!!.view.setBackgroundColor(mContext.resources.getColor(R.color.colorPrimary))
            mSnackbarLayout = MyApplication.getSnackbar()!!.view
            val tv = mSnackbarLayout.findViewById<View>(R.id.snackbar_text) as TextView
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
            tv.setTextColor(Color.WHITE)
            MyApplication.getSnackbar()!!.show()
        }

        @JvmStatic
        fun slideInShow(mView: View) {
            mView!!.visibility = View.VISIBLE
            // The view starts shifted right by its own width and slides to its normal position
            // over 300 ms; a view that has not been laid out has width 0 and appears without
            // visible motion.
            val animate = ObjectAnimator.ofFloat(mView, "translationX",  mView!!.width.toFloat(), 0F)
            animate.setDuration(300)
            animate.start()
            animate.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })
        }

        @JvmStatic
        fun slideOutHide(mView: View?) {
            if(mView == null)
                return;
            // Slides the view right by its width, then makes it INVISIBLE when the animation ends,
            // so it keeps its space in the layout.
            val animate = ObjectAnimator.ofFloat(mView, "translationX", 0F, mView!!.width.toFloat())
            animate.setDuration(300);
            animate.start()
            animate.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    mView!!.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })
        }

        @JvmStatic
        fun loadFile(context: Context?, targetThumb: File?, view: ImageView?) {
            // A null file is ignored silently; exceptions thrown while setting up the Glide
            // request are printed and not passed on.
            if(targetThumb == null)
                return;
            try {
                Glide.with(context!!)
                        .load(targetThumb)
                        .centerCrop()
                        .into(view!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun loadUrl(context: Context?, targetThumb: String?, view: ImageView?) {
            if(targetThumb == null)
                return;
            try {
                Glide.with(context!!)
                        .load(targetThumb)
                        .centerCrop()
                        .into(view!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun loadRoundedFile(context: Context, targetThumb: File?, view: ImageView?) {
            try {
                // The corner radius is the dim_5 dimension converted to pixels by getDimension;
                // unlike the other loaders there is no null check on the target before the
                // request.
                Glide.with(context)
                        .asBitmap()
                        .load(targetThumb)
                        .centerCrop()
                        .into(RoundedImageTarget(context, context.resources.getDimension(R.dimen.dim_5), view))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun loadRoundedUrl(context: Context, targetUrl: String?, view: ImageView?) {
            if(targetUrl == null)
                return;
            try {
                Glide.with(context)
                        .asBitmap()
                        .load(targetUrl)
                        .centerCrop()
                        .into(RoundedImageTarget(context, context.resources.getDimension(R.dimen.dim_5), view))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun saveFileToGallery(context: Context, path: String){
            try{

                // The destination is a folder named after the app directly under the external
                // storage root; mkdir creates only that single level.
                val dstPath = Environment.getExternalStorageDirectory().absolutePath + "/"+getInstance()!!.getString(R.string.app_name)+File.separator
                // Create destination path
                val dstFolder = File(dstPath)
                if (!dstFolder.exists()){
                    dstFolder.mkdir()
                }

                val srcFile = File(path)

                // The destination keeps the source's file name, meaning everything after the last
                // '/', e.g. "/a/b/pic.jpg" becomes "<root>/<app name>/pic.jpg".
                val dstFile = File(Environment.getExternalStorageDirectory().absolutePath + "/"+getInstance()!!.getString(R.string.app_name)+File.separator+srcFile.absolutePath.substring(srcFile.absolutePath.lastIndexOf("/")+1))
                // Check if an existing file with same path exists. If not, create file and copy data
                if (dstFile.exists()){
                    // An existing file with the same name is left as it is, with no copy and no
                    // media scan.
                    return;
                }
                // Copy data
                dstFile.createNewFile()
                var sourceChannel: FileChannel? = null
                var destChannel: FileChannel? = null
                try {
                    sourceChannel = FileInputStream(srcFile).channel
                    destChannel = FileOutputStream(dstFile).channel
                    // Copies sourceChannel.size() bytes into the destination starting at offset 0;
                    // the finally block closes both channels even if the copy throws.
                    destChannel.transferFrom(sourceChannel, 0, sourceChannel.size())
                } finally {
                    sourceChannel?.close()
                    destChannel?.close()
                }
                // Scanning registers the new file with the media store so gallery apps list it;
                // the completion listener does nothing.
                MediaScannerConnection.scanFile(context, arrayOf(dstFile.absolutePath),null,  MediaScannerConnection.OnScanCompletedListener { path, uri ->  })
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        @JvmStatic
        fun generateImageFileName() : String{
            // The app name is followed directly by the current epoch milliseconds and ".jpg", with
            // no separator.
            return getInstance()!!.resources.getString(R.string.app_name)+System.currentTimeMillis()+".jpg";
        }
        @JvmStatic
        fun isImageFile(path: String?): Boolean {
            val extensions = arrayOf("jpg", "png", "gif", "jpeg")
            var result: Boolean = false
            for (extension in extensions) {
                // Compares lowercased suffixes only, e.g. "Photo.JPEG" lowercases to "photo.jpeg"
                // and matches "jpeg"; the first match ends the loop.
                if (File(path).name.lowercase().endsWith(extension)) {
                    result = true
                    break
                }
            }
            return result
        }
        @JvmStatic
        fun getMimeType(url: String): String? {
            // The extension is the text after the last '.', e.g. "x/a.tar.gz" gives "gz"; with no
            // dot at all the whole string is looked up.
            val parts = url.split(".")
            val extension = parts[parts.size- 1]


            var type: String? = null;
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
            return type
        }
        @JvmStatic
        fun formatMonthYear(millis:Long) : String{
            val cal = Calendar.getInstance(Locale.ENGLISH)

            cal.setTimeInMillis( millis)
            // The pattern "MMM yyyy" gives an abbreviated month name followed by a four-digit
            // year.
            val date = DateFormat.format("MMM yyyy", cal).toString()

            return date;
        }
    }
}
