/*
 * Scans Telegram's media folders for videos, audio, images, other files and documents, shows the
 * space each category uses, previews a few images and videos, and totals files that share a byte
 * length as duplicates. Access comes first: a runtime storage permission, and from API 30 also a
 * stored document tree URI, which switches scanning from plain File listings to DocumentFile
 * queries. Each ScanTask scans one category into the shared fileCount and scannedSize accumulators
 * and a per-category StoryWrapper list. Its onPostExecute stores the totals, zeroes the
 * accumulators and starts the next task, in the order Video, Audio, Images, Files, Documents. The
 * Documents pass then draws the summary and builds duplicateGroups through the companion helpers,
 * and onResume restarts the whole chain when MyApplication.cleanerFilesDeleted is set.
 */
package com.wellelin.teligramweb.Activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.RemoteException
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import cleaner.CleanerCallbacks
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.thekhaeng.pushdownanim.PushDownAnim
import com.wellelin.teligramweb.Application.MyApplication
import com.wellelin.teligramweb.R
import com.wellelin.teligramweb.Utils.SquareImageView
import com.wellelin.teligramweb.Wrapper.DuplicateWrapper
import com.wellelin.teligramweb.Wrapper.StoryWrapper
import com.karumi.dexter.Dexter

import prefs.SharedPrefs

import app.listeners.AdActivity
import app.listeners.CleanerAdLoadErrorListener
import app.listeners.CleanerCardClickListener
import app.listeners.CleanerStorageClickListener
import app.listeners.DialogActionListener
import app.listeners.DuplicateCountComparator
import app.listeners.FileSizeComparator
import app.listeners.CleanerPermissionErrorLogger
import app.listeners.PermissionsResultListener
import comparators.FileComparator

import java.io.File
import java.text.DecimalFormat
import java.util.Arrays
import java.util.Collections

/**
 * Keeps all scan state in its own fields and exposes it through plain getters and setters. Each
 * list getter returns the field itself, so a caller sees later additions to that list. On a
 * rescan, though, onResume swaps in new list objects, and a reference taken earlier then stops
 * following the scan. bannerView and loadBanner, used in onCreate, come from AdActivity.
 */
class TelegramCleanerActivity : AdActivity() {
    companion object {

        const val defaultIndex = 0

        /**
         * Appends one DuplicateWrapper to activity.duplicateGroups per distinct filelenght in
         * list. The outer loop starts a group at each entry not yet checked. The inner loop, from
         * that index to the end, gathers every entry of the same length, adds up their sizes and
         * marks each one checked, so it cannot start another group. For lengths [20,20,20,40,40]
         * this gives a group of three worth 60 and a group of two worth 80. An entry already
         * checked on input never starts a group but can still join one, and every member comes out
         * with isChecked set to true.
         */
        @JvmStatic
        fun groupDuplicates(activity: TelegramCleanerActivity, list: MutableList<StoryWrapper>) {
            for (i in list.indices) {
                if (!list[i].isChecked) {
                    val group = ArrayList<StoryWrapper>()
                    var groupSize = 0.0
                    // The inner loop starts at i itself, so the starting entry is always the first
                    // member and its length counts toward groupSize.
                    for (j in i until list.size) {
                        if (list[i].filelenght == list[j].filelenght) {
                            groupSize += list[j].filelenght
                            list[j].isChecked = true
                            group.add(list[j])

                        }

                    }
                    // A group is added even if it has one member. With the neighbour-filtered
                    // lists from onPostExecute, though, every length occurs at least twice, so
                    // each group there holds two or more entries.
                    val duplicateWrapper = DuplicateWrapper()
                    duplicateWrapper.filessize = groupSize
                    duplicateWrapper.filelist = group
                    activity.duplicateGroups.add(duplicateWrapper)
                }
            }
        }

        /**
         * Sorts the list in place with FileSizeComparator. The equal-length pass in onPostExecute
         * runs on the sorted result.
         */
        @JvmStatic
        fun sortWrappers(activity: TelegramCleanerActivity, list: MutableList<StoryWrapper>) {
            Collections.sort(list, FileSizeComparator())

        }

        /**
         * Reorders the shared group list in place with DuplicateCountComparator. It runs once,
         * after all five categories are grouped, so the ordering mixes groups from every category.
         */
        @JvmStatic
        fun sortDuplicateGroups(
            activity: TelegramCleanerActivity,
            list: MutableList<DuplicateWrapper>
        ) {
            Collections.sort(list, DuplicateCountComparator())

        }

        /**
         * Chooses a unit by thresholds of powers of 1024 and divides by the matching power. Values
         * below 1024 stay as bytes, below 1024² become KB, below 1024³ become MB, and anything
         * larger becomes GB. DecimalFormat("##.##") keeps at most two fraction digits and drops
         * trailing zeros. So 500 gives "500 bytes", 1536 gives 1.5 and "1.5 KB", and 3670016 gives
         * 3.5 and "3.5 MB". The Int product 1024*1024*1024 is 1073741824, which still fits in Int,
         * so the GB threshold does not overflow.
         */
        @JvmStatic
        fun formatSize(activity: TelegramCleanerActivity, bytes: Double): String {
            return if (bytes < 1024) {
                val formatter = DecimalFormat("##.##")
                val sizeText = formatter.format(bytes)
                "$sizeText bytes"
            } else if (bytes >= 1024 && bytes < 1024 * 1024) {
                val formatter = DecimalFormat("##.##")
                val sizeText = formatter.format(bytes / 1024.0)
                "$sizeText KB"
            } else if (bytes >= 1024 * 1024 && bytes < 1024 * 1024 * 1024) {
                val formatter = DecimalFormat("##.##")
                val sizeText = formatter.format((bytes / (1024.0 * 1024.0)))
                "$sizeText MB"
            } else {
                val formatter = DecimalFormat("##.##")
                val sizeText = formatter.format((bytes / (1024.0 * 1024.0 * 1024.0)))
                "$sizeText GB"
            }
        }
    }

    /**
     * Collects the groups from all five categories in one list. It is replaced with a new empty
     * list only in onResume's rescan branch.
     */
    private var duplicateGroups = mutableListOf<DuplicateWrapper>()

    /**
     * ButterKnife.bind in onCreate assigns these views by id. Every one is null until then, and
     * the code reads them with !!, so none may be touched before binding.
     */
    @JvmField
    @BindView(R.id.backbtn)
    var backbtn: ImageButton? = null
    @JvmField
    @BindView(R.id.nativeadshomelayout)
    var nativeadshomelayout: CardView? = null
    /**
     * Holds the banner AdView that onCreate creates and adds at runtime. It is hidden together
     * with nativeadshomelayout when ads are off.
     */
    @JvmField
    @BindView(R.id.ad_view_container)
    var ad_view_container: FrameLayout? = null
    @JvmField
    @BindView(R.id.coordinatorlayout)
    var coordinatorlayout: CoordinatorLayout? = null
    @JvmField
    @BindView(R.id.toolbar)
    var toolbar: Toolbar? = null
    /**
     * Shows the formatted sum of all five category sizes, written at the end of the Documents
     * pass.
     */
    @JvmField
    @BindView(R.id.totalsizetxt)
    var totalsizetxt: TextView? = null
    /**
     * Shows the summed size of every member of every duplicate group.
     */
    @JvmField
    @BindView(R.id.duplicatefilesizebtntxt)
    var duplicatefilesizebtntxt: TextView? = null
    /**
     * This and the next four size views each receive their category's formatted size when that
     * category's pass finishes.
     */
    @JvmField
    @BindView(R.id.imagessize)
    var imagessize: TextView? = null
    @JvmField
    @BindView(R.id.videossize)
    var videossize: TextView? = null
    @JvmField
    @BindView(R.id.audiosize)
    var audiosize: TextView? = null
    @JvmField
    @BindView(R.id.documentssize)
    var documentssize: TextView? = null
    @JvmField
    @BindView(R.id.filessize)
    var filessize: TextView? = null
    /**
     * The five *btntxt views are filled only in the Documents pass, by copying the texts of the
     * matching size views.
     */
    @JvmField
    @BindView(R.id.imagesizebtntxt)
    var imagesizebtntxt: TextView? = null
    @JvmField
    @BindView(R.id.videosizebtntxt)
    var videosizebtntxt: TextView? = null
    @JvmField
    @BindView(R.id.audiosizebtntxt)
    var audiosizebtntxt: TextView? = null
    @JvmField
    @BindView(R.id.documentsizebtntxt)
    var documentsizebtntxt: TextView? = null
    @JvmField
    @BindView(R.id.filesizebtntxt)
    var filesizebtntxt: TextView? = null
    /**
     * The six cards get one shared PushDownAnim click listener in onCreate.
     */
    @JvmField
    @BindView(R.id.imagecardview)
    var imagecardview: LinearLayout? = null
    @JvmField
    @BindView(R.id.duplicatecardview)
    var duplicatecardview: LinearLayout? = null
    @JvmField
    @BindView(R.id.videocardview)
    var videocardview: LinearLayout? = null
    @JvmField
    @BindView(R.id.audiocardview)
    var audiocardview: RelativeLayout? = null
    @JvmField
    @BindView(R.id.documentcardview)
    var documentcardview: RelativeLayout? = null
    @JvmField
    @BindView(R.id.filescardview)
    var filescardview: RelativeLayout? = null
    @JvmField
    @BindView(R.id.arr1)
    var arr1: ImageView? = null
    @JvmField
    @BindView(R.id.arr2)
    var arr2: ImageView? = null
    @JvmField
    @BindView(R.id.arrow2)
    var arrow2: ImageView? = null
    @JvmField
    @BindView(R.id.arrow)
    var arrow: ImageView? = null
    @JvmField
    @BindView(R.id.img1)
    var img1: ImageView? = null
    @JvmField
    @BindView(R.id.img2)
    var img2: ImageView? = null
    @JvmField
    @BindView(R.id.img3)
    var img3: ImageView? = null
    /**
     * Each count label shows "N+" for a non-zero count and is blanked for zero.
     */
    @JvmField
    @BindView(R.id.imagecounttxt)
    var imagecounttxt: TextView? = null
    @JvmField
    @BindView(R.id.videocounttxt)
    var videocounttxt: TextView? = null
    @JvmField
    @BindView(R.id.audiocounttxt)
    var audiocounttxt: TextView? = null
    @JvmField
    @BindView(R.id.documentcounttxt)
    var documentcounttxt: TextView? = null
    @JvmField
    @BindView(R.id.filecounttxt)
    var filecounttxt: TextView? = null

    @JvmField
    @BindView(R.id.img5)
    var img5: ImageView? = null

    /**
     * Preview boxes, shown only when their category has at least four files.
     */
    @JvmField
    @BindView(R.id.imageboxlayout)
    var imageboxlayout: LinearLayout? = null
    @JvmField
    @BindView(R.id.videoboxlayout)
    var videoboxlayout: LinearLayout? = null

    /**
     * Parent of the five colour segments. Its weightSum becomes the total byte count, so each
     * segment's width follows its category's share of bytes.
     */
    @JvmField
    @BindView(R.id.colorlayout)
    var colorlayout: LinearLayout? = null
    @JvmField
    @BindView(R.id.imagecolorlayout)
    var imagecolorlayout: LinearLayout? = null
    @JvmField
    @BindView(R.id.videocolorlayout)
    var videocolorlayout: LinearLayout? = null
    @JvmField
    @BindView(R.id.audiocolorlayout)
    var audiocolorlayout: LinearLayout? = null
    @JvmField
    @BindView(R.id.documentcolorlayout)
    var documentcolorlayout: LinearLayout? = null
    @JvmField
    @BindView(R.id.filecolorlayout)
    var filecolorlayout: LinearLayout? = null
    /**
     * The four image preview slots, filled from imagePaths[0] through imagePaths[3].
     */
    @JvmField
    @BindView(R.id.imageview1)
    var imageview1: SquareImageView? = null
    @JvmField
    @BindView(R.id.imageview2)
    var imageview2: SquareImageView? = null
    @JvmField
    @BindView(R.id.imageview3)
    var imageview3: SquareImageView? = null
    @JvmField
    @BindView(R.id.imageview4)
    var imageview4: SquareImageView? = null
    /**
     * The four video preview slots, filled from videoPaths[0] through videoPaths[3].
     */
    @JvmField
    @BindView(R.id.videoview1)
    var videoview1: SquareImageView? = null
    @JvmField
    @BindView(R.id.videoview2)
    var videoview2: SquareImageView? = null
    @JvmField
    @BindView(R.id.videoview3)
    var videoview3: SquareImageView? = null
    @JvmField
    @BindView(R.id.videoview4)
    var videoview4: SquareImageView? = null
    /**
     * Overflow labels for the number of files beyond the four previews.
     */
    @JvmField
    @BindView(R.id.imagecountimgtxt)
    var imagecountimgtxt: TextView? = null
    @JvmField
    @BindView(R.id.videocountimgtxt)
    var videocountimgtxt: TextView? = null


    /**
     * Per-pass accumulator. Each scan adds one for every counted file, and onPostExecute copies it
     * into the category count and resets it to zero before the next task starts.
     */
    private var fileCount = 0
    /**
     * Final per-category counts, each written once by its own pass. otherFileCount belongs to the
     * Telegram Files category.
     */
    private var imageCount = 0
    private var videoCount = 0
    private var audioCount = 0
    private var documentCount = 0
    private var otherFileCount = 0

    /**
     * Per-pass byte accumulator, reset together with fileCount.
     */
    private var scannedSize = 0f
    /**
     * Sum of the five pass sizes. It is built up in onPostExecute, becomes the colour bar's
     * weightSum, and is shown in totalsizetxt.
     */
    private var totalSize = 0f
    /**
     * Byte totals per category, used as the layout weights of the colour segments.
     */
    private var imageWeight = 0f
    private var videoWeight = 0f
    private var audioWeight = 0f
    private var documentWeight = 0f
    private var fileWeight = 0f

    /**
     * Per-category wrappers filled during scanning, sorted and searched for equal lengths in the
     * Documents pass.
     */
    private var imageList: MutableList<StoryWrapper> = ArrayList()

    private var videoList: MutableList<StoryWrapper> = ArrayList()

    private var audioList: MutableList<StoryWrapper> = ArrayList()

    private var documentList: MutableList<StoryWrapper> = ArrayList()

    /**
     * Wrappers for the Telegram Files category; the Telegram Documents category goes into
     * documentList.
     */
    private var fileList: MutableList<StoryWrapper> = ArrayList()


    /**
     * The access prompt from startScanOrRequestAccess. It is kept so an older prompt can be
     * dismissed before a new one is shown.
     */
    private var permissionDialog: AlertDialog? = null
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private val permissionRequestCode = 123

    /**
     * Up to four preview sources each for images and videos, in scan order. scanFolder stores
     * absolute paths and scanDocumentFolder stores document URI strings, which is why
     * onPostExecute loads them differently by API level.
     */
    private var imagePaths: MutableList<String> = ArrayList()
    private var videoPaths: MutableList<String> = ArrayList()
    /**
     * On an OK result with the matching request code, treats the returned data as a document tree
     * URI. It takes persistable read and write access, stores the URI under telegram_uri, and
     * starts the chain with the Video pass. Any other result code, a null intent or a null URI
     * leaves state unchanged and starts no scan.
     */
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        resultData: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, resultData)

        if (resultCode == Activity.RESULT_OK && requestCode == permissionRequestCode) {
            if (resultData != null) {
                val treeUri = resultData.data
                if (treeUri != null) {
                    // Without a persistable grant, access to the URI would end with this process,
                    // and later scans that read the stored URI would fail.
                    contentResolver.takePersistableUriPermission(
                        treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    // Must be written before the task starts, because doInBackground reads the URI
                    // back from SharedPrefs rather than receiving it.
                    SharedPrefs.putString("telegram_uri",treeUri.toString())
                    ScanTask("Telegram Video","/Android/data/org.telegram.messenger/files/Telegram/Telegram Video/").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

                }
            }
        }
    }


    /**
     * Binds views, wires the card clicks, gets storage access and starts the first scan, then sets
     * up ads or hides their containers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_telegramcleaner)
        // Must run before any bound view is read, because all of them are dereferenced with !!.
        ButterKnife.bind(this, this.window.decorView)
        imageList = ArrayList()
        videoList = ArrayList()
        audioList = ArrayList()
        documentList = ArrayList()
        fileList = ArrayList()

        // All six cards share one CleanerCardClickListener instance, built with the activity and
        // the value 1.
        val viewList = arrayOf<View>(duplicatecardview!!,imagecardview!!, videocardview!!, audiocardview!!, documentcardview!!, filescardview!!)
        PushDownAnim.setPushDownAnimTo(*viewList).setOnClickListener(CleanerCardClickListener(this, 1))


        // From API 23 the storage permission is a runtime grant, so it is checked first. On older
        // devices it is granted at install, and the scan starts directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Already granted. From API 30 this can still stop at the folder-access dialog
                // instead of scanning.
                startScanOrRequestAccess()
            }
            else {


                // Not granted, so Dexter asks the user. What follows depends on
                // PermissionsResultListener, and errors from the request go to
                // CleanerPermissionErrorLogger.loggingInstance.
                Dexter.withActivity(this)
                    .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .withListener(PermissionsResultListener(this)).withErrorListener(
                        CleanerPermissionErrorLogger.loggingInstance
                    )
                    .check()
            }
        } else {
            // Devices below API 23 start scanning at once. doInBackground takes the File branch
            // there, since the SDK level is below 30.
            ScanTask("Telegram Video","/Android/data/org.telegram.messenger/files/Telegram/Telegram Video/").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }

        // Ads load only while the value stored for this key equals the default passed here. Any
        // other stored value hides both ad containers.
        if (SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals("get_don_id")) {


            // The banner view is created in code and placed in its container before loadBanner
            // runs.
            bannerView = AdView(this)
            bannerView!!.adUnitId = getString(R.string.adaptive_banner_ad_unit_id)
            ad_view_container!!.addView(bannerView)
            loadBanner()

            val nativeAdUnitId = resources.getString(R.string.native_ad_unit_id)

            // For the native ad, CleanerCallbacks receives the loaded ad, video playback starts
            // unmuted, and CleanerAdLoadErrorListener receives load failures.
            AdLoader.Builder(this, nativeAdUnitId)
                .forNativeAd(CleanerCallbacks(this, 4))
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setVideoOptions(VideoOptions.Builder().setStartMuted(false).build())
                        .build()
                )
                .withAdListener(CleanerAdLoadErrorListener())
                .build()
                .loadAd(AdRequest.Builder().build())
        } else {
            ad_view_container!!.visibility = View.GONE
            nativeadshomelayout!!.visibility = View.GONE
        }
    }


    /**
     * Also runs right after onCreate. When MyApplication.cleanerFilesDeleted is set, it drops the
     * lists, preview paths, groups and total, then reruns the whole chain. Counts and weights are
     * not cleared here; each is overwritten as its pass finishes.
     */
    override fun onResume() {
        super.onResume()
        SharedPrefs.suppressAds = true

        if (MyApplication.cleanerFilesDeleted) {
            totalSize = 0f
            imageList = ArrayList()
            videoList = ArrayList()
            audioList = ArrayList()
            documentList = ArrayList()
            fileList = ArrayList()

            // Assigning new lists instead of calling clear() means lists handed out earlier by the
            // getters keep their old contents.
            duplicateGroups = ArrayList()
            imagePaths = ArrayList()
            videoPaths = ArrayList()

            ScanTask("Telegram Video","/Android/data/org.telegram.messenger/files/Telegram/Telegram Video/").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

            // The flag is reset right after the task is queued, so a later resume starts no second
            // chain unless the flag is set again.
            MyApplication.cleanerFilesDeleted = false
        }
    }

    /**
     * Sends the back button through the back dispatcher, so registered back callbacks get the same
     * handling as a system back press.
     */
    @OnClick(R.id.backbtn)
    fun onViewClicked() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Scans one category off the main thread, then hands control to the next category in
     * onPostExecute. category is matched case-insensitively against the five Telegram folder names
     * and chooses the target list; folderPath is read only on the File branch. Tasks run on the
     * thread pool, yet two tasks of one chain never overlap, because each starts from the previous
     * task's onPostExecute on the main thread.
     */
    inner class ScanTask(var category: String, var folderPath: String) :
        AsyncTask<String, Void, Int>() {

        override fun onPreExecute() {
            super.onPreExecute()

        }

        /**
         * Ignores its arguments and always returns null; every result goes into the activity's
         * fields.
         */
        override fun doInBackground(vararg strings: String): Int? {
            // From API 30 the scan goes through the stored tree URI. Among the tree's direct
            // children, only the first directory whose name is contained in category is scanned.
            // If none matches, the pass counts nothing. The test is containment, not equality.
            if (Build.VERSION.SDK_INT >= 30) {
                val treeUri =
                    Uri.parse(SharedPrefs.getString("telegram_uri"))

                val pickedDir =
                    DocumentFile.fromTreeUri(
                        this@TelegramCleanerActivity,
                        treeUri
                    )


                // pickedDir!! and name!! throw on this background thread if the tree cannot be
                // opened or a child reports no name.
                val files = pickedDir!!.listFiles()
                for (k in files.indices) {
                    if (files[k].isDirectory && category.contains(files[k].name!!)) {
                        scanDocumentFolder(category, files[k])
                        break
                    }
                }
            } else {
                // Below API 30, three locations are scanned into the same accumulators: folderPath
                // as given, <external storage>/Telegram/<category>/, and <external
                // storage>/Android/data/org.telegram.messenger/files/Telegram/<category>/. A
                // missing location adds nothing, and a file reachable from two of them is counted
                // twice.
                scanFolder(folderPath, category)
                scanFolder(
                    Environment.getExternalStorageDirectory()
                        .toString() + "/Telegram/" + category + "/", category
                )
                scanFolder(
                    Environment.getExternalStorageDirectory()
                        .toString() + "/Android/data/org.telegram.messenger/files/Telegram/" + category + "/",
                    category
                )
            }
            return null
        }

        /**
         * Runs on the main thread after each pass. Every branch copies fileCount and scannedSize
         * into its category's fields, adds the size to totalSize, and zeroes both accumulators
         * before queuing the next task.
         */
        override fun onPostExecute(result: Int?) {
            super.onPostExecute(result)

            // categories are scanned one after another; the documents pass fills in the summary
            if (category.equals("Telegram Video", ignoreCase = true)) {
                // First pass of the chain. Its size text is set here and copied to videosizebtntxt
                // later.
                videossize!!.text = formatSize(this@TelegramCleanerActivity, scannedSize.toDouble())
                videoCount = fileCount
                videoWeight = scannedSize
                totalSize += scannedSize
                fileCount = 0
                scannedSize = 0f

                // The next task is queued only after the reset, so the Audio pass starts counting
                // from zero.
                ScanTask("Telegram Audio","/Android/data/org.telegram.messenger/files/Telegram/Telegram Audio/").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)


            } else if (category.equals("Telegram Audio", ignoreCase = true)) {
                audiosize!!.text = formatSize(this@TelegramCleanerActivity, scannedSize.toDouble())
                audioCount = fileCount
                audioWeight = scannedSize
                totalSize += scannedSize
                fileCount = 0
                scannedSize = 0f

                ScanTask("Telegram Images","/Android/data/org.telegram.messenger/files/Telegram/Telegram Images/").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else if (category.equals("Telegram Images", ignoreCase = true)) {
                imagessize!!.text = formatSize(this@TelegramCleanerActivity, scannedSize.toDouble())
                totalSize += scannedSize
                imageCount = fileCount
                imageWeight = scannedSize
                fileCount = 0
                scannedSize = 0f
                ScanTask("Telegram Files","/Android/data/org.telegram.messenger/files/Telegram/Telegram Files/").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else if (category.equals("Telegram Files", ignoreCase = true)) {
                // The Files pass stores into otherFileCount and fileWeight; fileCount is only the
                // shared accumulator.
                filessize!!.text = formatSize(this@TelegramCleanerActivity, scannedSize.toDouble())
                totalSize += scannedSize
                otherFileCount = fileCount
                fileWeight = scannedSize
                fileCount = 0
                scannedSize = 0f
                ScanTask("Telegram Documents","/Android/data/org.telegram.messenger/files/Telegram/Telegram Documents/").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

            } else if (category.equals("Telegram Documents", ignoreCase = true)) {
                documentssize!!.text = formatSize(this@TelegramCleanerActivity, scannedSize.toDouble())
                documentCount = fileCount
                documentWeight = scannedSize
                totalSize += scannedSize
                fileCount = 0
                scannedSize = 0f

                // Each segment's weight is its category's bytes, out of a weightSum of all bytes.
                // With 30 MB of images and 70 MB of video, the image segment takes 30% of the bar
                // and the video segment 70%. With no files at all, every weight and the sum are 0,
                // so no width is distributed.
                colorlayout!!.weightSum = totalSize
                val imageLayoutParams =
                    imagecolorlayout!!.layoutParams as LinearLayout.LayoutParams
                imageLayoutParams.weight = imageWeight
                val videoLayoutParams =
                    videocolorlayout!!.layoutParams as LinearLayout.LayoutParams
                videoLayoutParams.weight = videoWeight
                val audioLayoutParams =
                    audiocolorlayout!!.layoutParams as LinearLayout.LayoutParams
                audioLayoutParams.weight = audioWeight
                val documentLayoutParams =
                    documentcolorlayout!!.layoutParams as LinearLayout.LayoutParams
                documentLayoutParams.weight = documentWeight
                val fileLayoutParams =
                    filecolorlayout!!.layoutParams as LinearLayout.LayoutParams
                fileLayoutParams.weight = fileWeight

                // The layout params were changed in place rather than reassigned, so each view
                // must request a new layout for the new weights to apply.
                documentcolorlayout!!.requestLayout()
                audiocolorlayout!!.requestLayout()
                videocolorlayout!!.requestLayout()
                imagecolorlayout!!.requestLayout()
                filecolorlayout!!.requestLayout()
                colorlayout!!.requestLayout()

                totalsizetxt!!.text = formatSize(this@TelegramCleanerActivity, totalSize.toDouble())

                // The size views already hold the formatted texts, so the button labels are copied
                // from them instead of being formatted again.
                imagesizebtntxt!!.text = imagessize!!.text.toString()
                videosizebtntxt!!.text = videossize!!.text.toString()
                audiosizebtntxt!!.text = audiosize!!.text.toString()
                documentsizebtntxt!!.text = documentssize!!.text.toString()
                filesizebtntxt!!.text = filessize!!.text.toString()

                if (audioCount > 0) {
                    audiocounttxt!!.text = "$audioCount+"
                } else {
                    audiocounttxt!!.text = ""
                }
                if (documentCount > 0) {
                    documentcounttxt!!.text = "$documentCount+"
                } else {
                    documentcounttxt!!.text = ""
                }
                if (otherFileCount > 0) {
                    filecounttxt!!.text = "$otherFileCount+"
                } else {
                    filecounttxt!!.text = ""
                }

                // With fewer than four images, the preview box is hidden and the count goes on the
                // card's label. Otherwise the box shows four thumbnails, and the overflow label
                // shows the rest, for example "5+" for 9 images. With exactly four, the overflow
                // label keeps whatever text it had. Within a scan, imageCount of four or more
                // means imagePaths holds four entries, because both grow for the same files.
                if (imageCount < 4) {
                    imageboxlayout!!.visibility = View.GONE
                    if (imageCount > 0) {
                        imagecounttxt!!.text = "$imageCount+"
                    } else {
                        imagecounttxt!!.text = ""
                    }
                } else {
                    imageboxlayout!!.visibility = View.VISIBLE
                    if (imageCount > 4) {
                        imagecountimgtxt!!.text = "${imageCount - 4}+"
                    }
                    // From API 30 the stored sources are document URI strings, so they load as
                    // URLs; below that they are absolute paths wrapped in File.
                    if (Build.VERSION.SDK_INT >= 30) {


                        MyApplication.loadRoundedUrl(
                            this@TelegramCleanerActivity,
                            imagePaths[0],
                            imageview1!!
                        )
                        MyApplication.loadRoundedUrl(
                            this@TelegramCleanerActivity,
                            imagePaths[1],
                            imageview2!!
                        )
                        MyApplication.loadRoundedUrl(
                            this@TelegramCleanerActivity,
                            imagePaths[2],
                            imageview3!!
                        )
                        MyApplication.loadRoundedUrl(
                            this@TelegramCleanerActivity,
                            imagePaths[3],
                            imageview4!!
                        )

                    } else
                    {
                        MyApplication.loadRoundedFile(
                            this@TelegramCleanerActivity,
                            File(imagePaths[0]),
                            imageview1!!
                        )
                        MyApplication.loadRoundedFile(
                            this@TelegramCleanerActivity,
                            File(imagePaths[1]),
                            imageview2!!
                        )
                        MyApplication.loadRoundedFile(
                            this@TelegramCleanerActivity,
                            File(imagePaths[2]),
                            imageview3!!
                        )
                        MyApplication.loadRoundedFile(
                            this@TelegramCleanerActivity,
                            File(imagePaths[3]),
                            imageview4!!
                        )
                    }
                }

                // Same preview rules as images, applied to videoCount and videoPaths.
                if (videoCount < 4) {
                    videoboxlayout!!.visibility = View.GONE
                    videocounttxt!!.text = if (videoCount > 0) "$videoCount+" else ""
                } else {
                    videoboxlayout!!.visibility = View.VISIBLE
                    if (videoCount > 4) {
                        videocountimgtxt!!.text = "${videoCount - 4}+"
                    }
                    if (Build.VERSION.SDK_INT >= 30) {
                        MyApplication.loadRoundedUrl(
                            this@TelegramCleanerActivity,
                            videoPaths[0],
                            videoview1!!
                        )
                        MyApplication.loadRoundedUrl(
                            this@TelegramCleanerActivity,
                            videoPaths[1],
                            videoview2!!
                        )
                        MyApplication.loadRoundedUrl(
                            this@TelegramCleanerActivity,
                            videoPaths[2],
                            videoview3!!
                        )
                        MyApplication.loadRoundedUrl(
                            this@TelegramCleanerActivity,
                            videoPaths[3],
                            videoview4!!
                        )
                    } else
                    {
                        MyApplication.loadRoundedFile(
                            this@TelegramCleanerActivity,
                            File(videoPaths[0]),
                            videoview1!!
                        )
                        MyApplication.loadRoundedFile(
                            this@TelegramCleanerActivity,
                            File(videoPaths[1]),
                            videoview2!!
                        )
                        MyApplication.loadRoundedFile(
                            this@TelegramCleanerActivity,
                            File(videoPaths[2]),
                            videoview3!!
                        )
                        MyApplication.loadRoundedFile(
                            this@TelegramCleanerActivity,
                            File(videoPaths[3]),
                            videoview4!!
                        )
                    }
                }

                // All five lists are sorted before the equal-length pass below.
                sortWrappers(this@TelegramCleanerActivity, imageList)
                sortWrappers(this@TelegramCleanerActivity, videoList)
                sortWrappers(this@TelegramCleanerActivity, audioList)
                sortWrappers(this@TelegramCleanerActivity, documentList)
                sortWrappers(this@TelegramCleanerActivity, fileList)

                // Candidate lists, one per category, holding entries whose length also appears on
                // a neighbour.
                val imageDuplicates = ArrayList<StoryWrapper>()
                val videoDuplicates = ArrayList<StoryWrapper>()
                val audioDuplicates = ArrayList<StoryWrapper>()
                val documentDuplicates = ArrayList<StoryWrapper>()
                val fileDuplicates = ArrayList<StoryWrapper>()

                // lists are sorted, so entries of equal length sit next to each other
                try {
                    // An entry is kept when it equals its next or previous neighbour in length.
                    // The first entry can only match the next one and the last only the previous
                    // one. Lengths [10,20,20,20,35,40,40] keep the three 20s and the two 40s. The
                    // size > 1 guard keeps i+1 and i-1 in range.
                    if (imageList.size > 1) {
                        for (i in 0 until imageList.size) {
                            if (i == 0) {
                                if (imageList[i].filelenght == imageList[i + 1].filelenght)
                                    imageDuplicates.add(imageList[i])
                            } else if (i == imageList.size - 1) {
                                if (imageList[i].filelenght == imageList[i - 1].filelenght)
                                    imageDuplicates.add(imageList[i])
                            } else {
                                if (imageList[i].filelenght != imageList[i - 1].filelenght && imageList[i].filelenght == imageList[i + 1].filelenght)
                                    imageDuplicates.add(imageList[i])
                                else if (imageList[i].filelenght == imageList[i - 1].filelenght)
                                    imageDuplicates.add(imageList[i])
                            }
                        }


                    }
                } catch (ex: Exception) {
                    // An exception leaves the candidates gathered so far; the other categories
                    // still run.
                    ex.printStackTrace()
                }

                try {
                    // Same neighbour rule as the image list, applied to videos.
                    if (videoList.size > 1) {


                        for (i in 0 until videoList.size) {
                            if (i == 0) {
                                if (videoList[i].filelenght == videoList[i + 1].filelenght)
                                    videoDuplicates.add(videoList[i])
                            } else if (i == videoList.size - 1) {
                                if (videoList[i].filelenght == videoList[i - 1].filelenght)
                                    videoDuplicates.add(videoList[i])
                            } else {
                                if (videoList[i].filelenght != videoList[i - 1].filelenght && videoList[i].filelenght == videoList[i + 1].filelenght)
                                    videoDuplicates.add(videoList[i])
                                else if (videoList[i].filelenght == videoList[i - 1].filelenght)
                                    videoDuplicates.add(videoList[i])
                            }
                        }


                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                try {
                    // Same neighbour rule, applied to audio.
                    if (audioList.size > 1) {


                        for (i in 0 until audioList.size) {
                            if (i == 0) {
                                if (audioList[i].filelenght == audioList[i + 1].filelenght)
                                    audioDuplicates.add(audioList[i])
                            } else if (i == audioList.size - 1) {
                                if (audioList[i].filelenght == audioList[i - 1].filelenght)
                                    audioDuplicates.add(audioList[i])
                            } else {
                                if (audioList[i].filelenght != audioList[i - 1].filelenght && audioList[i].filelenght == audioList[i + 1].filelenght)
                                    audioDuplicates.add(audioList[i])
                                else if (audioList[i].filelenght == audioList[i - 1].filelenght)
                                    audioDuplicates.add(audioList[i])
                            }
                        }

                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                try {
                    // Same neighbour rule, applied to documents.
                    if (documentList.size > 1) {


                        for (i in 0 until documentList.size) {
                            if (i == 0) {
                                if (documentList[i].filelenght == documentList[i + 1].filelenght)
                                    documentDuplicates.add(documentList[i])
                            } else if (i == documentList.size - 1) {
                                if (documentList[i].filelenght == documentList[i - 1].filelenght)
                                    documentDuplicates.add(documentList[i])
                            } else {
                                if (documentList[i].filelenght != documentList[i - 1].filelenght && documentList[i].filelenght == documentList[i + 1].filelenght)
                                    documentDuplicates.add(documentList[i])
                                else if (documentList[i].filelenght == documentList[i - 1].filelenght)
                                    documentDuplicates.add(documentList[i])
                            }
                        }


                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                try {
                    // Same neighbour rule, applied to the Files category.
                    if (fileList.size > 1) {


                        for (i in 0 until fileList.size) {
                            if (i == 0) {
                                if (fileList[i].filelenght == fileList[i + 1].filelenght)
                                    fileDuplicates.add(fileList[i])
                            } else if (i == fileList.size - 1) {
                                if (fileList[i].filelenght == fileList[i - 1].filelenght)
                                    fileDuplicates.add(fileList[i])
                            } else {
                                if (fileList[i].filelenght != fileList[i - 1].filelenght && fileList[i].filelenght == fileList[i + 1].filelenght)
                                    fileDuplicates.add(fileList[i])
                                else if (fileList[i].filelenght == fileList[i - 1].filelenght)
                                    fileDuplicates.add(fileList[i])
                            }
                        }


                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // Each category is grouped on its own, so an image and a video of equal length
                // land in separate groups of the shared duplicateGroups.
                groupDuplicates(
                    this@TelegramCleanerActivity, imageDuplicates
                )
                groupDuplicates(
                    this@TelegramCleanerActivity, videoDuplicates
                )
                groupDuplicates(
                    this@TelegramCleanerActivity, audioDuplicates
                )
                groupDuplicates(
                    this@TelegramCleanerActivity, documentDuplicates
                )
                groupDuplicates(
                    this@TelegramCleanerActivity, fileDuplicates
                )
                sortDuplicateGroups(this@TelegramCleanerActivity, duplicateGroups)
                // Adds up every group's size, first copies included. Groups of 60 and 80 bytes
                // show as "140 bytes".
                var duplicateTotalSize = 0.0
                for (i in duplicateGroups.indices) {
                    duplicateTotalSize +=
                        duplicateGroups[i].filessize
                }
                duplicatefilesizebtntxt!!.text = formatSize(
                    this@TelegramCleanerActivity,
                    duplicateTotalSize
                )

            }
        }

    }

    /**
     * Decides between asking for folder access and scanning. From API R, with no stored tree URI,
     * it shows a blocking dialog whose buttons go to CleanerStorageClickListener and
     * DialogActionListener. With a stored URI, or below R, it starts the chain at the Video pass.
     */
    fun startScanOrRequestAccess()
    {
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.R)
        {
            // Folder access is missing when the stored URI string is empty.
            if (SharedPrefs.getString("telegram_uri").equals("")) {


                // Skipped while the activity is finishing, since showing a dialog on a closing
                // window can fail.
                if (!isFinishing) {
                    val alertDialog = AlertDialog.Builder(this)
                    alertDialog.setTitle(getString(R.string.app_name))
                    alertDialog.setMessage(getString(R.string.status_allow_msg))
                    alertDialog.setCancelable(false)
                    alertDialog.setPositiveButton(
                        getString(R.string.allow),
                        CleanerStorageClickListener(this)
                    )

                    alertDialog.setNegativeButton(
                        resources.getString(R.string.cancel),
                        DialogActionListener(
                            this, 2
                        )
                    )
                    // Any earlier prompt is dismissed first, so at most one access dialog stays on
                    // screen.
                    permissionDialog?.dismiss()
                    permissionDialog = alertDialog.create()
                    // Back presses and outside taps cannot close it, so the user has to pick one
                    // of the two buttons.
                    permissionDialog!!.setCancelable(false)
                    permissionDialog!!.setCanceledOnTouchOutside(false)
                    permissionDialog!!.show()
                }

            }else{
                ScanTask("Telegram Video","/Android/data/org.telegram.messenger/files/Telegram/Telegram Video/").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

            }
        } else
        {
            ScanTask("Telegram Video","/Android/data/org.telegram.messenger/files/Telegram/Telegram Video/").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }
     /**
      * Walks folderPath depth-first and adds each file to the pass accumulators and, by category,
      * to a StoryWrapper list. A category matching none of the five names is still counted but
      * gets no wrappers.
      */
     fun scanFolder(folderPath : String,category : String)
    {
        // listFiles returns null for a missing, unreadable or non-directory path, and the pass
        // then adds nothing for it.
        val folder = File(folderPath).listFiles()
        if (folder != null)
        {
            // Entries are sorted with FileComparator.comparator before walking. That order decides
            // which four files become the preview sources.
            Arrays.sort(folder, FileComparator.comparator)
            for (k in folder.indices)
            {
                val file = folder[k]
                if (file.isDirectory)
                {
                    // Subfolders are scanned recursively into the same category and accumulators.
                    scanFolder(file.absolutePath, category)
                }
                else
                {
                    // Only the exact name ".nomedia" is skipped; every other file is counted,
                    // whatever its type.
                    if (!file.name.equals(".nomedia"))
                    {
                        fileCount += 1
                        scannedSize += file.length().toFloat()
                        if (category.equals("Telegram Images", ignoreCase = true))
                        {
                            val story = StoryWrapper()
                            story.fileName = file.name
                            story.filePath = file.absolutePath
                            story.filelenght = file.length().toDouble()
                            story.creationdate = file.lastModified()
                            // type comes from a string resource, so its text follows the device
                            // language.
                            story.type = resources.getString(R.string.images)
                            imageList.add(story)
                        }
                        else if (category.equals("Telegram Video", ignoreCase = true))
                        {
                            val story = StoryWrapper()
                            story.fileName = file.name
                            story.filePath = file.absolutePath
                            story.filelenght = file.length().toDouble()
                            story.creationdate = file.lastModified()
                            story.type = resources.getString(R.string.videos)
                            videoList.add(story)
                        }
                        else if (category.equals("Telegram Audio", ignoreCase = true))
                        {
                            val story = StoryWrapper()
                            story.fileName = file.name
                            story.filePath = file.absolutePath
                            story.filelenght = file.length().toDouble()
                            story.creationdate = file.lastModified()
                            story.type = resources.getString(R.string.audio)
                            audioList.add(story)
                        }
                        else if (category.equals("Telegram Documents", ignoreCase = true))
                        {
                            val story = StoryWrapper()
                            story.fileName = file.name
                            story.filePath = file.absolutePath
                            story.filelenght = file.length().toDouble()
                            story.creationdate = file.lastModified()
                            story.type = resources.getString(R.string.documents)
                            documentList.add(story)
                        }
                        else if (category.equals("Telegram Files", ignoreCase = true))
                        {
                            val story = StoryWrapper()
                            story.fileName = file.name
                            story.filePath = file.absolutePath
                            story.filelenght = file.length().toDouble()
                            story.creationdate = file.lastModified()
                            // The Files category uses the same documents type label as the
                            // Documents category.
                            story.type = resources.getString(R.string.documents)
                            fileList.add(story)
                        }

                    // Only the first four image or video files in walk order are kept as preview
                    // sources; later ones are counted but not stored.
                    if (category.equals("Telegram Images", ignoreCase = true)) {
                        if (imagePaths.size < 4) {
                            imagePaths.add(file.absolutePath)
                        }
                    } else if (category.equals("Telegram Video", ignoreCase = true)) {
                        if (videoPaths.size < 4) {
                            videoPaths.add(file.absolutePath)
                        }
                    }
                    }

                }
            }
        }
    }

    /**
     * The DocumentFile counterpart of scanFolder, used from API 30. It walks the picked tree
     * recursively, counts only files with listed extensions, and stores URI strings instead of
     * paths.
     */
    fun scanDocumentFolder(category : String, pickedFile : DocumentFile)
    {
        // Each listFiles call queries the document provider, so deep trees cost one query per
        // folder.
        val files = pickedFile.listFiles()
        val children = files.toList()

        for (k in children.indices)
        {
            val file = children[k]

            if (file.isDirectory)
            {
                scanDocumentFolder(category, file)
            }
            else
            {
                var fileName : String
                // %2F is the percent-encoded "/" inside document URIs. The derived name is used
                // only for the suffix test below, so the text before the extension does not
                // matter. If the URI has no %2F, indexOf gives -1 and the whole URI is tested.
                val uri = file.uri.toString()
                // the file name is taken from the encoded document uri
                fileName = uri.substring(uri.indexOf("%2F") + 1)

               // Only these suffixes are counted, and the test is case-sensitive: ".JPG" and
               // ".MOV" pass in upper case, but a name ending in ".PNG" does not. Unlike
               // scanFolder, any other file adds nothing to the count or size.
               if (fileName.endsWith(".jpg")
                    || fileName.endsWith(".jpeg")
                    || fileName.endsWith(".amr")
                    || fileName.endsWith(".png")
                    ||  fileName.endsWith(".mp4")
                    ||  fileName.endsWith(".mp3")
                    ||  fileName.endsWith(".MOV")
                    ||  fileName.endsWith(".JPG")
                    ||  fileName.endsWith(".m4a")
                    ||  fileName.endsWith(".3ga")
                    ||  fileName.endsWith(".3gp")
                    ||  fileName.endsWith(".rar")
                    ||  fileName.endsWith(".pdf")
                    ||  fileName.endsWith(".java")
                    ||  fileName.endsWith(".ppk")
                    ||  fileName.endsWith(".aac")
                    ||  fileName.endsWith(".opus")
                    ||  fileName.endsWith(".ogg")
                    ||  fileName.endsWith(".zip")
                    ||  fileName.endsWith(".gif")
                    ||  fileName.endsWith(".apk")
                    ||  fileName.endsWith(".txt")
                    ||  fileName.endsWith(".xlsx"))
                {
                    fileCount += 1
                    scannedSize += file.length().toFloat()
                    if (category.equals("Telegram Images", ignoreCase = true))
                    {
                        val story = StoryWrapper()
                        // fileName comes from the DocumentFile name, and filePath holds the
                        // document URI string. creationdate is not set on this branch, so it keeps
                        // the StoryWrapper default.
                        story.fileName = file.name
                        story.filePath = file.uri.toString()
                        story.filelenght = file.length().toDouble()
                        story.type = resources.getString(R.string.images)
                        imageList.add(story)
                    }
                    else if (category.equals("Telegram Video", ignoreCase = true))
                    {
                        val story = StoryWrapper()
                        story.fileName = file.name
                        story.filePath = file.uri.toString()
                        story.filelenght = file.length().toDouble()
                        story.type = resources.getString(R.string.videos)
                        videoList.add(story)
                    }
                    else if (category.equals("Telegram Audio", ignoreCase = true))
                    {
                        val story = StoryWrapper()
                        story.fileName = file.name
                        story.filePath = file.uri.toString()
                        story.filelenght = file.length().toDouble()
                        story.type = resources.getString(R.string.audio)
                        audioList.add(story)
                    }
                    else if (category.equals("Telegram Documents", ignoreCase = true))
                    {
                        val story = StoryWrapper()
                        story.fileName = file.name
                        story.filePath = file.uri.toString()
                        story.filelenght = file.length().toDouble()
                        story.type = resources.getString(R.string.documents)
                        documentList.add(story)
                    }
                    else if (category.equals("Telegram Files", ignoreCase = true))
                    {
                        val story = StoryWrapper()
                        story.fileName = file.name
                        story.filePath = file.uri.toString()
                        story.filelenght = file.length().toDouble()
                        story.type = resources.getString(R.string.documents)
                        fileList.add(story)
                    }

                    // Preview sources here are URI strings; onPostExecute loads them as URLs on
                    // API 30 and above.
                    if (category.equals("Telegram Images", ignoreCase = true)) {
                        if (imagePaths.size < 4) {
                            imagePaths.add(file.uri.toString())
                        }
                    } else if (category.equals("Telegram Video", ignoreCase = true)) {
                        if (videoPaths.size < 4) {
                            videoPaths.add(file.uri.toString())
                        }
                    }
                }

            }
        }
    }

    /**
     * The setters overwrite scan state directly. Changing fileCount or scannedSize while a pass
     * runs shifts the totals that the next onPostExecute records.
     */
    fun setTotalSize(v: Float) {totalSize = v }

    fun setImageCount(v: Int) {imageCount = v }

    fun setVideoCount(v: Int) {videoCount = v }

    fun setAudioCount(v: Int) {audioCount = v }

    fun setDocumentCount(v: Int) {documentCount = v }

    fun setOtherFileCount(v: Int) {otherFileCount = v }

    fun setFileCount(v: Int) {fileCount = v }

    fun setScannedSize(v: Float) {scannedSize = v }

    fun setImageWeight(v: Float) {imageWeight = v }

    fun setVideoWeight(v: Float) {videoWeight = v }

    fun setAudioWeight(v: Float) {audioWeight = v }

    fun setDocumentWeight(v: Float) {documentWeight = v }

    fun setFileWeight(v: Float) {fileWeight = v }

    /**
     * Holds the sum of the passes finished so far; it is final only after the Documents pass.
     */
    fun getTotalSize() : Float { return totalSize }

    /**
     * Returns the live list of up to four preview sources, which are paths or URI strings
     * depending on API level.
     */
    fun getImagePaths() : List<String> { return  imagePaths }

    fun getVideoPaths() : List<String> { return  videoPaths }

    fun getImageList() : List<StoryWrapper> { return imageList }

    fun getImageCount() : Int { return imageCount }

    fun getImageWeight() : Float { return imageWeight }

    fun getVideoList() : List<StoryWrapper> { return videoList }

    fun getVideoCount() : Int { return videoCount }

    fun getVideoWeight() : Float { return videoWeight}

    fun getAudioList() : List<StoryWrapper> { return audioList }

    fun getAudioCount() : Int { return audioCount }

    fun getAudioWeight() : Float { return audioWeight}

    fun getDocumentList() : List<StoryWrapper> { return documentList }

    fun getDocumentCount() : Int { return documentCount }

    fun getDocumentWeight() : Float { return documentWeight }

    /**
     * Returns the shared per-pass accumulator, which is zero between passes, not a category count.
     */
    fun getFileCount() : Int { return fileCount }

    fun getFileList() : List<StoryWrapper> { return fileList }

    fun getOtherFileCount() : Int { return otherFileCount }

    fun getFileWeight() : Float { return fileWeight }

    /**
     * Returns the per-pass byte accumulator, which is zero between passes.
     */
    fun getScannedSize() : Float { return scannedSize }

    /**
     * Returns the live group list; onResume replaces it on a rescan.
     */
    fun getDuplicateGroups() : List<DuplicateWrapper> { return duplicateGroups }

}
