/*
 * Hosts a WebView that loads a chat page whose URL is stored in SharedPrefs, and adds native
 * features around it: a toolbar menu, keyboard blocking, theme-driven force-dark, a file chooser
 * and media saving. onCreate sets up the WebView settings and attaches a JS bridge, a download
 * listener, a navigation client and a chrome client. It loads the URL only when the network is up;
 * otherwise it shows the no-connection layout, which the retry button can undo. The file chooser
 * spans two members: FileChooserChromeClient keeps the page's callback in filePathCallback and
 * opens GalleryDialog, and onActivityResult later hands the chosen Uri to it and clears it. The
 * "hudibabago" preference, read in onCreate and both menu callbacks, decides whether views inside
 * rootLayout may take focus.
 */
package com.wellelin.teligramweb.Activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.wellelin.teligramweb.Application.MyApplication
import com.wellelin.teligramweb.Dialog.GalleryDialog
import com.wellelin.teligramweb.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import prefs.SharedPrefs
import ads.ActionCallback
import app.listeners.AdActivity
import app.listeners.SaveBase64PermissionTask
import app.listeners.SaveBitmapPermissionTask
import app.listeners.WebDownloadListener
import app.listeners.WebViewTouchListener
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.listeners.PermissionErrorHandler
import tasks.SaveFileTask
import tasks.SaveVideoTask

import java.io.File

class TelegramWebActivity : AdActivity() {

    /**
     * Shown or hidden on rotation only while "rmb_bgn_id" still equals "get_don_id".
     */
    @JvmField @BindView(R.id.ad_view_container)
    var adViewContainer: FrameLayout? = null
    @JvmField @BindView(R.id.backbtn)
    var backbtn: ImageButton? = null
    @JvmField @BindView(R.id.bottomlayout)
    var bottomlayout: RelativeLayout? = null
    @JvmField @BindView(R.id.coordinatorlayout)
    var coordinatorlayout: CoordinatorLayout? = null
    /**
     * Kept visible exactly when webview is GONE, and the other way round, by onCreate and the
     * retry button.
     */
    @JvmField @BindView(R.id.noconnectionlayout)
    var noconnectionlayout: LinearLayout? = null
    @JvmField @BindView(R.id.title)
    var title: TextView? = null
    @JvmField @BindView(R.id.toolbar)
    var toolbar: Toolbar? = null
    @JvmField @BindView(R.id.tryagainbtn)
    var tryagainbtn: ImageButton? = null
    @JvmField @BindView(R.id.warning_frame)
    var warningFrame: FrameLayout? = null
    @JvmField @BindView(R.id.webview)
    var webview: WebView? = null

    /**
     * Cached from webview.settings in onCreate; the force-dark helpers depend on it being set
     * first.
     */
    var webSettings: WebSettings? = null
    @JvmField
    var appContext: Context? = null
    /**
     * Its descendantFocusability is switched between blocking and allowing focus, which is how the
     * keyboard toggle stops the page from raising the soft keyboard.
     */
    @JvmField
    var rootLayout: ViewGroup? = null

    @JvmField
    var pendingTime: Long = 0
    @JvmField
    var scale: Float = 0.toFloat()
    /**
     * Non-null means a page file request is still waiting; onShowFileChooser answers an old one
     * with null before storing a new one, and onActivityResult clears it after delivering.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Fallback result when a chooser returns RESULT_OK with no intent, as a camera capture does.
     */
    @JvmField
    var cameraPhotoPath: String? = null
    /**
     * Result file used only for request code 100 with RESULT_OK.
     */
    @JvmField
    var fileTemp: File? = null
    var keyboardItem: MenuItem? = null
    /**
     * Replaces the WebView's default user-agent for every request.
     */
    var userAgent: String =
        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/60.0.3112.113 Safari/537.36"

    /**
     * Empty until onCreate reads it from prefs; the retry button reloads this same value.
     */
    var telegramUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_telegramweb)
        // Binding against the decor view must come before any use of the bound fields below.
        ButterKnife.bind(this, window.decorView)

        //Init
        appContext = this
        setSupportActionBar(toolbar)
        rootLayout = findViewById(R.id.layout)
        // Resizes the window when the keyboard opens so the page's input box is not covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val actionBar = supportActionBar
        actionBar!!.title = ""


        webSettings = webview!!.settings
        webSettings!!.userAgentString = userAgent
        webSettings!!.setSupportZoom(true)
        webSettings!!.domStorageEnabled = true
        webSettings!!.databaseEnabled = true
        webSettings!!.loadWithOverviewMode = true
        webSettings!!.useWideViewPort = true
        webSettings!!.saveFormData = false

        // JavaScript must be on for the page to run and for NativeInterface to be callable.
        webSettings!!.javaScriptEnabled = true
        webSettings!!.mediaPlaybackRequiresUserGesture = false
        webSettings!!.allowFileAccess = true
        webSettings!!.allowContentAccess = true
        // Content and file access are on for the WebView, but pages loaded from file URLs may not
        // read other files or origins.
        webSettings!!.allowFileAccessFromFileURLs = false
        webSettings!!.allowUniversalAccessFromFileURLs = false
        webSettings!!.setAppCacheEnabled(false)
        webSettings!!.cacheMode = WebSettings.LOAD_DEFAULT

        // Use builtin zooming controls
        webSettings!!.builtInZoomControls = true
        webSettings!!.displayZoomControls = false
        webSettings!!.loadsImagesAutomatically = true
        webSettings!!.blockNetworkImage = false
        webSettings!!.blockNetworkLoads = false

        // Multiple windows Support
        webSettings!!.javaScriptCanOpenWindowsAutomatically = true
        webSettings!!.setNeedInitialFocus(false)
        webSettings!!.setGeolocationEnabled(true)

        // Text reflow
        webSettings!!.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)

        // Scrollbars overlay the content and fade out
        webview!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webview!!.isScrollbarFadingEnabled = true

        // Restores the saved keyboard block before any view takes focus; the default true leaves
        // focus allowed on first run.
        if (!SharedPrefs.getBoolean("hudibabago", true))
            rootLayout!!.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS



        // Add JS Interface for saving media
        webview!!.addJavascriptInterface(ImageSaveBridge(this), "NativeInterface")

        // Add download Listener
        webview!!.setDownloadListener(WebDownloadListener(this))
        // Set webview client
        webview!!.webViewClient = TelegramWebViewClient()
        webview!!.webChromeClient = FileChooserChromeClient()
        // Theme 0 follows the system night mode, 1 forces light, 2 forces dark; any other value
        // leaves the WebView's own setting untouched.
        if (SharedPrefs.getInt("selectedtheme", 0) == 0) {
            if (isDarkTheme(this)) enableForceDark()
            else disableForceDark()
        } else if (SharedPrefs.getInt("selectedtheme", 0) == 1) {
            disableForceDark()
        } else if (SharedPrefs.getInt("selectedtheme", 0) == 2)
            enableForceDark()

        // The given default is used when no URL has been saved.
        telegramUrl = SharedPrefs.getString("telegramurl", "https://web.telegram.org/k/")

        // Without a connection nothing is loaded; tryagainbtn must later call loadUrl.
        if (MyApplication.getInstance()!!.isNetworkConnected()) {
            webview!!.loadUrl(telegramUrl)
            webview!!.setVisibility(View.VISIBLE)
            noconnectionlayout!!.setVisibility(View.GONE)
        } else {
            webview!!.setVisibility(View.GONE)
            noconnectionlayout!!.setVisibility(View.VISIBLE)
        }


        webview!!.setOnTouchListener(WebViewTouchListener(this))

        // The flag is written before the dialog is shown, so the intro appears once even if the
        // activity is closed while it is open.
        if (!SharedPrefs.getBoolean("showintro", false)) {
            SharedPrefs.putBoolean("showintro", true)
            val introText = getString(R.string.introInfoText)
            val linkedIntro = SpannableString(introText)
            Linkify.addLinks(linkedIntro, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
            val builder = AlertDialog.Builder(this)
            builder.setMessage(linkedIntro)
                .setCancelable(false)
                .setPositiveButton("Ok", null)

            val introDialog = builder.create()
            introDialog.show()

            // The message TextView exists only after show(); setting LinkMovementMethod makes the
            // Linkify spans tappable.
            val messageText = introDialog.findViewById<View>(android.R.id.message) as TextView
            messageText.movementMethod = LinkMovementMethod.getInstance()
        }
        // The interstitial is shown only when "rmb_bgn_id" equals "get_don_id" (case-insensitive,
        // and the default counts), "TeleWebInterstitialAds" is 1, and MyApplication.donated is
        // false; donated is set first, so later onCreate calls skip it while it stays true.
        if (SharedPrefs.getString(
                "rmb_bgn_id",
                "get_don_id"
            ).equals("get_don_id", ignoreCase = true)
        ) {
            if (SharedPrefs.getInt("TeleWebInterstitialAds") == 1)
                if (!MyApplication.donated) {
                    MyApplication.donated = true
                    if (interstitialAd != null)
                        interstitialAd!!.show(this)
                }
        }
    }

    @OnClick(
        com.wellelin.teligramweb.R.id.backbtn,
        com.wellelin.teligramweb.R.id.tryagainbtn
    )
    /**
     * Retry does nothing while still offline; the no-connection layout stays up.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.backbtn -> onBackPressedDispatcher.onBackPressed()
            R.id.tryagainbtn -> {
                if (MyApplication.getInstance()!!.isNetworkConnected()) {
                    webview!!.loadUrl(telegramUrl)
                    webview!!.setVisibility(View.VISIBLE)
                    noconnectionlayout!!.setVisibility(View.GONE)

                }
            }
        }
    }

    /**
     * Only changes anything when the WebView supports FORCE_DARK; exceptions are swallowed, so a
     * failure leaves the current mode.
     */
    fun enableForceDark() {
        try {
            if (webview != null && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webSettings!!, WebSettingsCompat.FORCE_DARK_ON)
            }
        } catch (localException: Exception) {
        }

    }

    fun disableForceDark() {
        try {
            if (webview != null && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webSettings!!, WebSettingsCompat.FORCE_DARK_OFF)
            }
        } catch (localException: Exception) {
        }

    }


    /**
     * Handles only request codes 2, 200 and 100, and only while a chooser callback is pending;
     * everything else goes to super. Example: code 100, RESULT_OK, fileTemp set and an intent with
     * data. The fileTemp Uri is chosen first, then replaced by the intent's data Uri. With a null
     * intent, cameraPhotoPath is used only if nothing was chosen yet. A cancel delivers null,
     * which tells the page no file was picked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != 2 && requestCode != 200 && 100 != requestCode || filePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, intent)
                return
            }
            var results: Array<Uri>? = null
            val fileTemp = fileTemp
            if (100 == requestCode && fileTemp != null && resultCode == Activity.RESULT_OK) {
                results = arrayOf(Uri.fromFile(fileTemp))
            }
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    if (cameraPhotoPath != null && results == null) results = arrayOf(Uri.fromFile(File(cameraPhotoPath!!)))
                } else {
                    val dataString = intent.dataString
                    if (dataString != null) results = arrayOf(Uri.parse(dataString))
                }
            }
            filePathCallback!!.onReceiveValue(results)
            // Clearing it lets the next onShowFileChooser start without cancelling a request that
            // was already answered.
            filePathCallback = null

        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Landscape hides the toolbar and portrait shows it. The ad container follows only when
     * "rmb_bgn_id" equals "get_don_id"; with any other value the empty branch leaves it as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                toolbar!!.visibility = View.GONE
                if (!SharedPrefs.getString(
                        "rmb_bgn_id",
                        "get_don_id"
                    ).equals("get_don_id", ignoreCase = true)
                ) {
                } else {
                    adViewContainer!!.visibility = View.GONE
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                toolbar!!.visibility = View.VISIBLE
                if (!SharedPrefs.getString(
                        "rmb_bgn_id",
                        "get_don_id"
                    ).equals("get_don_id", ignoreCase = true)
                ) {
                } else {
                    adViewContainer!!.visibility = View.VISIBLE
                }
            }
            else -> {
            }
        }
    }

    /**
     * Picks one of four icons: the keyboard icon while typing is allowed, the hide icon while
     * blocked, and the _d variants when "dark_mode" is set. invalidateOptionsMenu reruns this
     * after each toggle.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_whatsweb, menu)
        keyboardItem = menu.findItem(R.id.actionkeyboard) as MenuItem
        keyboardItem!!.setIcon(
            if (SharedPrefs.getBoolean("hudibabago", true))
                if (SharedPrefs.getBoolean("dark_mode")) R.drawable.ic_action_keyboard_d else R.mipmap.ic_action_keyboard
            else
                if (SharedPrefs.getBoolean("dark_mode")) R.drawable.ic_action_keyboard_hide_d else R.mipmap.ic_action_keyboard_hide
        )
        return true
    }


    /**
     * The keyboard item flips "hudibabago" and applies it at once, so the change holds now and
     * after the next onCreate.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId


        if (id == R.id.actionkeyboard) {
            val keyboard =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (SharedPrefs.getBoolean("hudibabago", true)) {
                SharedPrefs.putBoolean("hudibabago", false)
                try {
                    // If nothing has focus, currentFocus!! throws and the catch skips hiding the
                    // keyboard.
                    if (currentFocus!!.windowToken != null) {
                        keyboard.hideSoftInputFromWindow(
                            currentFocus!!.windowToken, 0
                        )
                    }
                } catch (e: Exception) {
                }
                rootLayout!!.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                // Moving focus to the root view takes it away from the page's input, which blocked
                // descendants can no longer regain.
                webview!!.rootView.requestFocus()
                MyApplication.showSnackbar(
                    appContext!!,
                    coordinatorlayout,
                    getString(R.string.keyboard_block)
                )
            } else {
                SharedPrefs.putBoolean("hudibabago", true)
                rootLayout!!.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                MyApplication.showSnackbar(
                    appContext!!,
                    coordinatorlayout,
                    getString(R.string.keyboard_unblock)
                )
            }
            // Rebuilds the menu so onCreateOptionsMenu shows the icon for the new state.
            invalidateOptionsMenu()
        } else if (id == R.id.howiswork) {
            val intent = Intent(this@TelegramWebActivity, HelpActivity::class.java)
            startActivity(intent)
            return true
        } else if (id == R.id.savedmedia) {
            val intent = Intent(this@TelegramWebActivity, SavedMediaActivity::class.java)
            startActivity(intent)
            return true
        }

        // The keyboard toggle and unknown items fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView's own processing along with the activity.
        webview!!.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the WebView's back/forward history saved by onSaveInstanceState.
        webview!!.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        webview!!.onResume()
        // Set on every resume, after the WebView has resumed.
        SharedPrefs.suppressAds = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webview!!.saveState(outState)
    }

    // A client to know about WebView navigations
    inner class TelegramWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        }

        override fun onPageFinished(view: WebView?, url: String?) {
        }

        /**
         * Always returns true, so the WebView never navigates on its own. A URL containing
         * "mailto:" goes to an external app, and nothing happens if none exists. A URL containing
         * "jpg" anywhere starts a download once permissions are granted. Every other link is
         * dropped.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean {
            if (url!!.contains("mailto:")) {
                try {
                    view!!.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
            } else if (url.contains("jpg")) {
                Dexter.withActivity(this@TelegramWebActivity)
                    .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO

                    )
                    .withListener(DownloadPermissionListener(this@TelegramWebActivity, url))
                    .withErrorListener(PermissionErrorHandler.HANDLE_NONE).check()
            }
            return true
        }

        /**
         * The download runs only when all three requested permissions are granted; a denial does
         * nothing.
         */
        inner class DownloadPermissionListener(
            val activity: TelegramWebActivity,
            val url: String
        ) : MultiplePermissionsListener {

            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                if (report.areAllPermissionsGranted()) {

                    val downloadManager = activity.appContext!!
                        .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    val request = DownloadManager.Request(Uri.parse(url))
                    // The file goes in the external storage root under a name from
                    // MyApplication.generateImageFileName.
                    val tempFile = File(
                        Environment.getExternalStorageDirectory(),
                        MyApplication.generateImageFileName()
                    )
                    request.setDescription("Downloading...")
                    // The notification stays visible during the download and after it completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    request.setDestinationUri(Uri.fromFile(tempFile))
                    downloadManager.enqueue(request)
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: List<PermissionRequest>,
                token: PermissionToken
            ) {
                // Continues straight to the system permission dialog without showing any
                // rationale.
                token.continuePermissionRequest()
            }
        }
    }

    inner class FileChooserChromeClient : WebChromeClient() {

        /**
         * Returning true tells the WebView that filePath will be answered later; the answer comes
         * from onActivityResult after the user picks in GalleryDialog.
         */
        override fun onShowFileChooser(
            view: WebView,
            filePath: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams
        ): Boolean {

            // Cancel any pending chooser request before starting a new one
            if (filePathCallback != null) {
                // Answers the earlier request with null so that the page's earlier request is
                // settled before a new one replaces it.
                filePathCallback!!.onReceiveValue(null)
            }
            filePathCallback = filePath
            GalleryDialog(
                appContext!!,
                ActionCallback(this@TelegramWebActivity, 4)
            ).show()
            return true
        }

    }

    /**
     * fileExtension is a field so that SaveFileTask, which receives this bridge, can read the
     * extension worked out in saveImage.
     */
    inner class ImageSaveBridge(context: Context) {

        @JvmField
        var fileExtension: String = ""

        /**
         * WebView calls this on its own background thread, which is why every save task is posted
         * with runOnUiThread.
         */
        @JavascriptInterface
        fun saveImage(imageElement: String, title: String?) {
            // Takes the data-URL payload from the first comma on. For "data:image/png;base64,AAAA"
            // the decoded text starts at ",AAAA".
            val base64Image = imageElement.substring(imageElement.indexOf(","))
            val bytes = Base64.decode(base64Image, 0)

            // Get filename extension from base64
            try {
                fileExtension = ""
                // For "data:image/png;base64,…", splitting on ";" gives "data:image/png", and
                // splitting that on "/" gives "png". Without a "/", index 1 throws and the
                // extension stays "".
                val mimeParts = imageElement.split(";").toTypedArray()
                val typeParts = mimeParts[0].split("/").toTypedArray()
                fileExtension = typeParts[1]
            } catch (ignored: Exception) {
            }


            try {
                // The order of checks decides the task: zip, package and audio payloads first,
                // then images, then video, then any other type with a known extension. Anything
                // else is not saved.
                if (imageElement.startsWith("data:application/x-zip-compressed")
                    || imageElement.startsWith("data:application/vnd.android.package-archive")
                    || imageElement.startsWith("data:audio")
                ) {
                    this@TelegramWebActivity.runOnUiThread(
                        SaveBase64PermissionTask(
                            this@TelegramWebActivity,
                            imageElement,
                            bytes
                        )
                    )

                } else if (imageElement.startsWith("data:image")) {
                    // decodeByteArray returns null for bytes it cannot decode; the raw bytes are
                    // passed along as well.
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

                    this@TelegramWebActivity.runOnUiThread(
                        SaveBitmapPermissionTask(this@TelegramWebActivity, bitmap, bytes)
                    )
                } else if (imageElement.startsWith("data:video")) {
                    this@TelegramWebActivity.runOnUiThread(
                        SaveVideoTask(
                            this@TelegramWebActivity,
                            bytes,
                            1
                        )
                    )

                } else if (!fileExtension.equals("", ignoreCase = true)) {
                    // Reached only for MIME types not matched above whose extension could be
                    // parsed.
                    this@TelegramWebActivity.runOnUiThread(
                        SaveFileTask(
                            this@TelegramWebActivity,
                            this,
                            bytes,
                            2
                        )
                    )
                }
            } catch (ignored: Exception) {
            }

        }

    }
}
