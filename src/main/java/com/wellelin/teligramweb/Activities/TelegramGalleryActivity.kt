/*
 * Shows Telegram images and videos from device storage in two gallery tabs and lets the user
 * select, delete or share them. On start it checks the storage permission and then scans in one of
 * two ways. FileScanTask reads fixed folder paths, and DocumentScanTask reads a document-tree URI
 * that the user picked and that was saved in SharedPrefs. Both tasks fill the shared imageStories
 * and videoStories lists in the background, then call setupTabs, which rebuilds the pager with new
 * GalleryFragment instances over those lists. currentTab tracks the visible page and sends menu,
 * delete and share actions to the matching fragment.
 */
package com.wellelin.teligramweb.Activities

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.wellelin.teligramweb.Application.MyApplication
import com.wellelin.teligramweb.Fragments.GalleryFragment
import com.wellelin.teligramweb.R
import com.wellelin.teligramweb.Wrapper.StoryWrapper
import com.karumi.dexter.Dexter

import app.listeners.AdActivity
import app.listeners.ActivityAckClickListener
import app.listeners.AppRatingOrDeleteListener
import app.listeners.CleanerStorageClickListener
import app.listeners.MultiPermissionListener
import app.listeners.PermissionErrorLogger
import app.listeners.ThemeChoiceOrBackListener
import app.listeners.ThemeDialogClickListener

import comparators.FileComparator
import files.FileLister
import intents.IntentUtils
import prefs.SharedPrefs
import storage.StoragePaths

import java.io.File
import java.util.Arrays

/**
 * Acts as its own page-change listener, so the tab styling and currentTab follow the swipes. It is
 * also the popup-menu click handler for the select and select-all actions.
 */
class TelegramGalleryActivity: AdActivity(), ViewPager.OnPageChangeListener, PopupMenu.OnMenuItemClickListener {
    @BindView(R.id.optionmenu)
    lateinit var optionmenu: ImageButton

    @BindView(R.id.backbtn)
    lateinit var backbtn: ImageButton

    @BindView(R.id.saveordeletebtn)
    lateinit var saveordeletebtn: ImageButton

    @BindView(R.id.sharebtn)
    lateinit var sharebtn: ImageButton

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.viewpager)
    lateinit var viewpager: ViewPager

    @BindView(R.id.progressbar)
    lateinit var progressbar: ProgressBar

    @BindView(R.id.ad_view_container)
    lateinit var adViewContainer: FrameLayout

    @BindView(R.id.buttonlayout)
    lateinit var buttonlayout: LinearLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.coordinatorlayout)
    lateinit var coordinatorlayout: CoordinatorLayout

    /**
     * Both fragments are replaced on every setupTabs call, so any reference held outside the
     * activity can point at a fragment that is no longer in the pager.
     */
    lateinit var imagesFragment: GalleryFragment
    lateinit var videosFragment: GalleryFragment
    lateinit var pagerAdapter: TabPagerAdapter
    /**
     * The fragments receive these list objects directly. FileScanTask swaps in new lists, while
     * DocumentScanTask appends to the current ones, and setupTabs then builds fragments over
     * whichever lists are current.
     */
    var imageStories = mutableListOf<StoryWrapper>()
    var videoStories = mutableListOf<StoryWrapper>()
    /**
     * Kept so that checkStoragePermission can dismiss an earlier dialog before it shows a new one.
     */
    var permissionDialog: AlertDialog? = null
    /**
     * onActivityResult acts only on a successful result that carries this code.
     */
    private val galleryRequestCode = 123
    @JvmField
    var currentTab = defaultTab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallerydetails)
        // Binding must come before setupTabs and the button calls below, because they use the
        // bound lateinit views.
        ButterKnife.bind(this, window.decorView)
        setSupportActionBar(toolbar)
        imageStories = ArrayList()
        videoStories = ArrayList()

        // Builds the pager over the empty lists first, so both tabs exist while the scan runs.
        // Each scan calls this again once it finishes.
        setupTabs()

        // The action-button bar starts hidden and slides in only when selection mode is entered
        // from the menu.
        MyApplication.slideOutHide(buttonlayout)

        saveordeletebtn.setImageResource(R.mipmap.delete_grey_round_button)

        optionmenu.setOnClickListener(ThemeDialogClickListener(this, 1))

        // Below Android M there is no runtime permission check, so the file-path scan starts at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            FileScanTask().execute("")
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                // With the permission already granted, the choice between a path scan, a URI scan
                // and the folder-access dialog is made in checkStoragePermission.
                checkStoragePermission()
            } else {
                // Asks for write permission through Dexter. What happens after the grant or denial
                // is decided by MultiPermissionListener.
                Dexter.withActivity(this)
                    .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
                    .withListener(MultiPermissionListener(this))
                    .withErrorListener(PermissionErrorLogger.LOG_GALLERY)
                    .check()
            }
        }


        // The banner is created and loaded only when the stored "rmb_bgn_id" value equals
        // "get_don_id". Otherwise the ad container is hidden.
        if(SharedPrefs.getString("rmb_bgn_id","get_don_id") == "get_don_id") {
            bannerView = AdView(this)
            bannerView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id))
            val adContainer = findViewById<FrameLayout>(R.id.ad_view_container)
            adContainer.addView(bannerView)
            loadBanner()
        }else{
            val adContainer = findViewById<FrameLayout>(R.id.ad_view_container)
            adContainer.visibility = View.GONE
        }
    }

    /**
     * Views are touched only in onPreExecute and onPostExecute, which run on the main thread,
     * while doInBackground only fills the two lists.
     */
    inner class FileScanTask : AsyncTask<Any?, Any?, Any?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            progressbar.visibility = View.VISIBLE
        }

        /**
         * Three locations are scanned in turn. Each listing is sorted on its own with
         * FileComparator.comparator, so the result is a concatenation (data, then media, then
         * /Telegram) with no overall sort. A null listing for a missing folder is skipped.
         */
        override fun doInBackground(vararg params: Any?): Any? {
            // Collect the Telegram image files
            imageStories = ArrayList()

            val dataImages: Array<File>? = FileLister.listFiles(
                StoragePaths.externalPath("/Android/data/org.telegram.messenger/Telegram/Telegram Images/"))
            if (dataImages != null) {
                Arrays.sort(dataImages, FileComparator.comparator)
                for (x in dataImages.indices) {
                    // Skips subfolders and the ".nomedia" marker file in any letter case. For
                    // example, both ".NoMedia" and ".nomedia" are left out.
                    if (!dataImages[x].isDirectory && !dataImages[x].name.equals(".nomedia", true)) {
                        val whatsappStory = StoryWrapper()
                        whatsappStory.filePath = dataImages[x].absolutePath
                        whatsappStory.fileName = dataImages[x].name
                        // creationdate holds the last-modified time in milliseconds, the only
                        // timestamp the File API gives.
                        whatsappStory.creationdate = dataImages[x].lastModified()
                        imageStories.add(whatsappStory)
                    }
                }
            }
            val mediaImages: Array<File>? = FileLister.listFiles(
                StoragePaths.externalPath("/Android/media/org.telegram.messenger/Telegram/Telegram Images/"))
            if (mediaImages != null) {
                Arrays.sort(mediaImages, FileComparator.comparator)
                for (x in mediaImages.indices) {
                    if (!mediaImages[x].isDirectory && !mediaImages[x].name.equals(".nomedia", true)) {
                        val whatsappStory = StoryWrapper()
                        whatsappStory.filePath = mediaImages[x].absolutePath
                        whatsappStory.fileName = mediaImages[x].name
                        whatsappStory.creationdate = mediaImages[x].lastModified()
                        imageStories.add(whatsappStory)
                    }
                }
            }

            val telegramImages: Array<File>? =
                FileLister.listFiles(StoragePaths.externalPath("/Telegram/Telegram Images/"))
            if (telegramImages != null) {
                Arrays.sort(telegramImages, FileComparator.comparator)
                for (x in telegramImages.indices) {
                    if (!telegramImages[x].isDirectory && !telegramImages[x].name.equals(".nomedia", true)) {
                        val whatsappStory = StoryWrapper()
                        whatsappStory.filePath = telegramImages[x].absolutePath
                        whatsappStory.fileName = telegramImages[x].name
                        whatsappStory.creationdate = telegramImages[x].lastModified()
                        imageStories.add(whatsappStory)
                    }
                }
            }

            // Collect the Telegram video files
            videoStories = ArrayList()

            val dataVideos: Array<File>? = FileLister.listFiles(
                StoragePaths.externalPath("/Android/data/org.telegram.messenger/Telegram/Telegram Video/"))
            if (dataVideos != null) {
                Arrays.sort(dataVideos, FileComparator.comparator)
                for (x in dataVideos.indices) {
                    if (!dataVideos[x].isDirectory && !dataVideos[x].name.equals(".nomedia", true)) {
                        val whatsappStory = StoryWrapper()
                        whatsappStory.filePath = dataVideos[x].absolutePath
                        whatsappStory.fileName = dataVideos[x].name
                        whatsappStory.creationdate = dataVideos[x].lastModified()
                        videoStories.add(whatsappStory)
                    }
                }
            }

            val mediaVideos: Array<File>? = FileLister.listFiles(
                StoragePaths.externalPath("/Android/media/org.telegram.messenger/Telegram/Telegram Video/"))
            if (mediaVideos != null) {
                Arrays.sort(mediaVideos, FileComparator.comparator)
                for (x in mediaVideos.indices) {
                    if (!mediaVideos[x].isDirectory && !mediaVideos[x].name.equals(".nomedia", true)) {
                        val whatsappStory = StoryWrapper()
                        whatsappStory.filePath = mediaVideos[x].absolutePath
                        whatsappStory.fileName = mediaVideos[x].name
                        whatsappStory.creationdate = mediaVideos[x].lastModified()
                        videoStories.add(whatsappStory)
                    }
                }
            }

            val telegramVideos: Array<File>? =
                FileLister.listFiles(StoragePaths.externalPath("/Telegram/Telegram Video/"))
            if (telegramVideos != null) {
                Arrays.sort(telegramVideos, FileComparator.comparator)
                for (x in telegramVideos.indices) {
                    if (!telegramVideos[x].isDirectory && !telegramVideos[x].name.equals(".nomedia", true)) {
                        val whatsappStory = StoryWrapper()
                        whatsappStory.filePath = telegramVideos[x].absolutePath
                        whatsappStory.fileName = telegramVideos[x].name
                        whatsappStory.creationdate = telegramVideos[x].lastModified()
                        videoStories.add(whatsappStory)
                    }
                }
            }
            // The result is always null, which is why the String? cast in onPostExecute succeeds.
            return null
        }

        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result as String?)
            progressbar.visibility = View.GONE
            // Rebuilds the tabs and fragments so they show the filled lists.
            setupTabs()
        }

    }

    /**
     * Each call creates new fragments and a new adapter over the current story lists. It can
     * therefore run again after every scan to refresh the display.
     */
    fun setupTabs() {
        imagesFragment = GalleryFragment(1, imageStories)
        videosFragment = GalleryFragment(2, videoStories)

        tabLayout.addTab(tabLayout.newTab().setText("Images"))
        tabLayout.addTab(tabLayout.newTab().setText("Videos"))

        // Each call adds this listener to the pager again.
        viewpager.addOnPageChangeListener(this)

        pagerAdapter = TabPagerAdapter(supportFragmentManager)

        pagerAdapter.fragments.add(imagesFragment)
        pagerAdapter.titles.add("Images")
        pagerAdapter.fragments.add(videosFragment)
        pagerAdapter.titles.add("Videos")
        viewpager.adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both fragments alive. Switching tabs therefore
        // does not recreate them, and the selection calls in onPageSelected always reach a live
        // fragment.
        viewpager.offscreenPageLimit = 2
        // setupWithViewPager fills the tab strip from the adapter's page titles, so the tabs shown
        // are the adapter's "Images" and "Videos".
        tabLayout.setupWithViewPager(viewpager)

        val tabCount = tabLayout.tabCount
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                val tab = tabLayout.getTabAt(i)
                if (tab != null) {
                    // The layout is inflated with coordinatorlayout as the parent but is not
                    // attached. This gives the TextView real layoutParams, which the next lines
                    // then set to wrap_content.
                    val textView = layoutInflater.inflate(R.layout.custom_text, coordinatorlayout, false) as TextView
                    tab.setCustomView(textView)
                    textView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    textView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    textView.text = tab.text
                }
            }
        }

        // Reopens the last page the user viewed and gives it the selected style. The !! requires a
        // tab at index currentTab, which holds for 0 and 1.
        viewpager.currentItem = currentTab
        updateTabStyles()
        val selectedTab = tabLayout.getTabAt(currentTab)!!
        val customTextView = selectedTab.customView as TextView
        customTextView.setTypeface(null, Typeface.BOLD)
        customTextView.textSize = 20f
        // Tab 1 gets the video color and any other index gets the image color, matching the when
        // block in onPageSelected.
        customTextView.setTextColor(resources.getColor(if (currentTab == 1) R.color.color_video else R.color.color_image))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Fires once a page settles. It resets the styling of all tabs, highlights the new one, and
     * leaves selection mode in both fragments.
     */
    override fun onPageSelected(position: Int) {
        // Reset the style of every tab
        updateTabStyles()

        // Apply bold text and a larger size to the selected tab
        val selectedTab = tabLayout.getTabAt(position)!!
        val customTextView = selectedTab.customView as TextView
        customTextView.setTypeface(null, Typeface.BOLD)
        customTextView.textSize = 20f

        // Both selections are cleared and the button bar is hidden, so a selection made on one tab
        // is never acted on from the other.
        imagesFragment.clearList()
        videosFragment.clearList()
        MyApplication.slideOutHide(buttonlayout)

        // Updated here so that the menu, delete and share actions all target the page now shown.
        currentTab = position

        // Set text color for the selected tab
        when (position) {
            0 -> {
                customTextView.setTextColor(resources.getColor(R.color.color_image))
            }

            1 -> {
                customTextView.setTextColor(resources.getColor(R.color.color_video))
            }
        }
    }

    /**
     * Every tab must already have the custom TextView set in setupTabs, because the !! and the
     * cast fail otherwise. The text color follows the "dark_mode" preference: white when it is
     * set, black when it is not.
     */
    private fun updateTabStyles() {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val customTextView = tab!!.customView as TextView
            customTextView.setTypeface(null, Typeface.NORMAL)
            if (SharedPrefs.getBoolean("dark_mode"))
                customTextView.setTextColor(Color.WHITE)
            else
                customTextView.setTextColor(Color.BLACK)
            customTextView.textSize = 18f
        }
    }
    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Starts selection mode, either item by item or for everything, in the fragment of the current
     * tab. Tab 0 means images and any other value means videos. The bar slides in only when it is
     * not already showing.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_select -> {
                if (currentTab == 0) {
                    imagesFragment.enableselection()
                } else {
                    videosFragment.enableselection()
                }
                if (buttonlayout.visibility == View.GONE || buttonlayout.visibility == View.INVISIBLE) {
                    MyApplication.slideInShow(buttonlayout)
                }
            }

            R.id.action_selectall -> {
                if (currentTab == 0) {
                    imagesFragment.enableselectionAll()
                } else {
                    videosFragment.enableselectionAll()
                }
                if (buttonlayout.visibility == View.GONE || buttonlayout.visibility == View.INVISIBLE) {
                    MyApplication.slideInShow(buttonlayout)
                }
            }
        }
        // After handling the item here, the activity still passes it to onOptionsItemSelected and
        // returns that method's result.
        return onOptionsItemSelected(menuItem)
    }

    /**
     * A visible button bar means selection mode is on. Back then clears both selections and hides
     * the bar instead of closing the activity.
     */
    override fun onBackPressed() {
        if (buttonlayout.visibility == View.VISIBLE) {
            imagesFragment.clearList()
            videosFragment.clearList()
            MyApplication.slideOutHide(buttonlayout)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Handles the folder the user picked in the system tree picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == RESULT_OK && requestCode == galleryRequestCode) {
            if (intent != null && intent.data != null) {
                val takeFlags = (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // Taking a persistable grant lets the saved URI still be opened after the app
                // restarts. Without it, DocumentScanTask could lose access on a later launch.
                contentResolver.takePersistableUriPermission(intent.data!!, takeFlags)
                // A non-empty "telegram_uri" is what makes checkStoragePermission skip the dialog
                // and run DocumentScanTask the next time.
                SharedPrefs.putString("telegram_uri", intent.data!!.toString())

                DocumentScanTask().execute("")
            }
        }
    }

    /**
     * Lists files through the Storage Access Framework, starting from the saved tree URI instead
     * of from file paths.
     */
    inner class DocumentScanTask : AsyncTask<Any?, Any?, Any?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            progressbar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Any?): Any? {
            // Get the document tree by URI
            val documentTree = DocumentFile.fromTreeUri(this@TelegramGalleryActivity,
                Uri.parse(SharedPrefs.getString("telegram_uri")))
            // The !! requires the saved URI to give a tree, so it fails if "telegram_uri" is empty
            // or cannot be opened.
            var telegramFolder = documentTree!!.listFiles().toList()

            // If the tree has a direct child folder named exactly "Telegram Images", its contents
            // are used. Otherwise the tree's own children are listed as images.
            for (file in telegramFolder) {
                if ((file.isDirectory() && file.name.equals("Telegram Images"))) {
                    telegramFolder = file.listFiles().toList()
                    break
                }
            }

            for (file in telegramFolder) {
                // Process each document file
                val whatsappStory = StoryWrapper()
                whatsappStory.filePath = file.uri.toString()
                // The name is the text after the last "%2F" in the URI string. When
                // there is no "%2F", lastIndexOf gives -1 and only the first two characters are
                // dropped.
                whatsappStory.fileName = whatsappStory.filePath!!.substring(whatsappStory.filePath!!.lastIndexOf("%2F") + 3)
                // The ".nomedia" test looks at the whole URI string, so any entry whose URI
                // contains that text is left out.
                if (!whatsappStory.filePath!!.contains(".nomedia")) {
                    // Items are appended to the existing list, and no lastModified date is set on
                    // them.
                    imageStories.add(whatsappStory)
                }
            }

            // Get the document tree by URI
            val videoTree = DocumentFile.fromTreeUri(this@TelegramGalleryActivity,
                Uri.parse(SharedPrefs.getString("telegram_uri")))
            var videoFolder = videoTree!!.listFiles().toList()

            for (file in videoFolder) {
                if ((file.isDirectory() && file.name.equals("Telegram Video"))) {
                    videoFolder = file.listFiles().toList()
                    break
                }
            }

            for (file in videoFolder) {
                // Process each document file
                val whatsappStory = StoryWrapper()
                whatsappStory.filePath = file.uri.toString()
                // Gets the name the same way as for images. For example, a URI ending in
                // "Telegram%20Video%2Fclip.mp4" gives "clip.mp4".
                whatsappStory.fileName = whatsappStory.filePath!!.substring(whatsappStory.filePath!!.lastIndexOf("%2F") + 3)
                if (!whatsappStory.filePath!!.contains(".nomedia")) {
                    videoStories.add(whatsappStory)
                }
            }

            return null
        }

        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result as String?)
            progressbar.visibility = View.GONE
            setupTabs()
        }
    }

    /**
     * Picks the scan method. On Android R and later it uses the saved tree URI if there is one,
     * and shows a dialog asking for folder access if there is not. Below R it scans the fixed file
     * paths.
     */
    fun checkStoragePermission(){
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if(SharedPrefs.getString("telegram_uri") == ""){
                // No dialog is shown while the activity is finishing, because showing one then
                // would fail with a window error.
                if (!isFinishing) {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.app_name))
                    builder.setMessage(getString(R.string.status_allow_msg))
                    builder.setCancelable(false)
                    builder.setPositiveButton(getString(R.string.allow), CleanerStorageClickListener(this))
                    builder.setNegativeButton(
                        this.resources.getString(
                            R.string.cancel),
                        ThemeChoiceOrBackListener(this, 1))
                    // Dismisses any earlier dialog so that only one stays on screen when this
                    // method runs more than once.
                    if (permissionDialog != null) {
                        permissionDialog!!.dismiss()
                    }
                    permissionDialog = builder.create()
                    // The dialog cannot be dismissed by back or by an outside tap, so the user
                    // must choose Allow or Cancel.
                    permissionDialog!!.setCancelable(false)
                    permissionDialog!!.setCanceledOnTouchOutside(false)
                    permissionDialog!!.show()
                }

            }else{
                DocumentScanTask().execute("")
            }
        }else{
            FileScanTask().execute("")
        }
    }

    /**
     * The fragments and titles lists are indexed by position together, so they must grow in step.
     * getCount is based on fragments alone.
     */
    inner class TabPagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
        val fragments: MutableList<Fragment> = ArrayList()
        val titles: MutableList<String> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        /**
         * Returning null means the pager saves no fragment state across recreation, and the pages
         * are rebuilt from the lists instead.
         */
        override fun saveState(): Parcelable? {
            return null
        }
    }

    companion object {
        /**
         * The images page is shown first.
         */
        const val defaultTab = 0
    }

    /**
     * Sets the ad flag on every return, which undoes the false set just before the share intent
     * starts.
     */
    override fun onResume() {
        super.onResume()
        SharedPrefs.suppressAds = true
        // A viewer that deleted a file has shrunk the shared list: redraw both grids.
        if (MyApplication.mediaDeleted) {
            MyApplication.mediaDeleted = false
            // Both fragments exist by this point, because onCreate always runs setupTabs before
            // onResume.
            for (fragment in listOf(imagesFragment, videosFragment)) {
                if (fragment.storyAdapter != null) {
                    fragment.storyAdapter.notifyDataSetChanged()
                    // Switches between the empty-state view and the grid according to the list
                    // size after a deletion.
                    fragment.nostories.visibility = if (fragment.imagelist.size == 0) View.VISIBLE else View.GONE
                    fragment.recyclerView.visibility = if (fragment.imagelist.size == 0) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * The back, delete and share buttons share this handler. Whether the current tab's fragment
     * has anything selected is checked first.
     */
    @OnClick(R.id.backbtn, R.id.saveordeletebtn, R.id.sharebtn)
    fun onViewClicked(view: View) {
        var hasSelection = false
        if (currentTab == 0) {
            hasSelection = imagesFragment.EnabletoAction()
        } else {
            hasSelection = videosFragment.EnabletoAction()
        }
        when (view.id) {
            R.id.backbtn -> onBackPressed()
            // With a selection, the user is asked to confirm before anything is deleted, and the
            // message names images or videos by tab. Without a selection the button behaves like
            // back.
            R.id.saveordeletebtn -> if (hasSelection) {
                val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setTitle(resources.getString(R.string.app_name))
                builder.setMessage(if (currentTab == 0) R.string.delete_images else R.string.delete_videos)
                builder.setPositiveButton(R.string.yes,
                    AppRatingOrDeleteListener(this, 1))
                builder.setNegativeButton(R.string.no, ActivityAckClickListener.galleryListener)
                builder.show()
            } else {
                onBackPressed()
            }

            R.id.sharebtn -> if (hasSelection) {
                // Shares all selected items as one multi-item intent. The MIME type is chosen by
                // tab, and the list of URIs by the Android version, R and later or earlier.
                val shareIntent = IntentUtils.createIntent(Intent.ACTION_SEND_MULTIPLE)
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.share_msg))
                val contentUriList: ArrayList<Uri?>
                if (currentTab == 1) {
                    shareIntent.type = "video/*"
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                        contentUriList = videosFragment.storyUris
                    else
                        contentUriList = videosFragment.storyUrisForAndroid11
                } else {
                    shareIntent.type = "image/*"
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                        contentUriList = imagesFragment.storyUris
                    else
                        contentUriList = imagesFragment.storyUrisForAndroid11
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, contentUriList)
                // The URI list has already been taken from the fragment, so leaving selection mode
                // here does not change what gets shared.
                onBackPressed()
                startActivity(shareIntent)
                // suppressAds is set back to true in onResume when the user returns from the share
                // target.
                SharedPrefs.suppressAds = false
            } else {
                onBackPressed()
            }
        }
    }
}
