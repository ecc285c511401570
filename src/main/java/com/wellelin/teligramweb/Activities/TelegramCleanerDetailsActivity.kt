package com.wellelin.teligramweb.Activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.wellelin.teligramweb.Application.MyApplication
import com.wellelin.teligramweb.Fragments.AudioFragment
import com.wellelin.teligramweb.Fragments.DocumentFragment
import com.wellelin.teligramweb.Fragments.FilesFragment
import com.wellelin.teligramweb.Fragments.ImageFragment
import com.wellelin.teligramweb.Fragments.VideoFragment
import com.wellelin.teligramweb.R

import app.listeners.AdActivity
import app.listeners.CleanerDismissListener
import app.listeners.DeleteDialogClickListener
import app.listeners.ViewActionClickListener

import prefs.SharedPrefs

/**
 * One cleaner category per tab: 0 images, 1 videos, 2 audio, 3 documents, 4 files (the order of
 * the summary cards and of DeleteDialogClickListener). The tab to open comes in extra "position",
 * the heading in extra "title". Views are bound by TelegramCleanerDetailsActivity_ViewBinding.
 */
class TelegramCleanerDetailsActivity : AdActivity(), ViewPager.OnPageChangeListener,
    PopupMenu.OnMenuItemClickListener {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    @JvmField var backbtn: ImageButton? = null
    @JvmField var optionmenu: ImageButton? = null
    @JvmField var deletebtn: ImageButton? = null
    @JvmField var sharebtn: ImageButton? = null
    @JvmField var toolbar: Toolbar? = null
    @JvmField var coordinatorlayout: CoordinatorLayout? = null
    @JvmField var title: TextView? = null
    @JvmField var viewPager: ViewPager? = null
    @JvmField var tabLayout: TabLayout? = null
    @JvmField var buttonlayout: LinearLayout? = null
    @JvmField var bottomlayoout: LinearLayout? = null
    @JvmField var ad_view_container: FrameLayout? = null

    /**
     * The tab the menu, delete and share act on. onPageSelected keeps it in step with the pager.
     */
    @JvmField var currentPosition: Int = DEFAULT_POSITION

    @JvmField var imageFragment: ImageFragment? = null
    @JvmField var videoFragment: VideoFragment? = null
    @JvmField var audioFragment: AudioFragment? = null
    @JvmField var documentFragment: DocumentFragment? = null
    @JvmField var filesFragment: FilesFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_telegramcleanerdetails)
        ButterKnife.bind(this, window.decorView)
        title!!.text = intent.getStringExtra("title")

        imageFragment = ImageFragment()
        videoFragment = VideoFragment()
        audioFragment = AudioFragment()
        documentFragment = DocumentFragment()
        filesFragment = FilesFragment()

        val pagerAdapter = TabPagerAdapter(supportFragmentManager)
        pagerAdapter.fragments.add(imageFragment!!)
        pagerAdapter.titles.add(getString(R.string.images))
        pagerAdapter.fragments.add(videoFragment!!)
        pagerAdapter.titles.add(getString(R.string.videos))
        pagerAdapter.fragments.add(audioFragment!!)
        pagerAdapter.titles.add(getString(R.string.audio))
        pagerAdapter.fragments.add(documentFragment!!)
        pagerAdapter.titles.add(getString(R.string.documents))
        pagerAdapter.fragments.add(filesFragment!!)
        pagerAdapter.titles.add(getString(R.string.file))
        viewPager!!.adapter = pagerAdapter
        // All five pages stay alive, so each fragment's list is there when delete or share asks.
        viewPager!!.offscreenPageLimit = 4
        tabLayout!!.setupWithViewPager(viewPager)
        viewPager!!.addOnPageChangeListener(this)

        currentPosition = intent.getIntExtra("position", DEFAULT_POSITION)
        viewPager!!.currentItem = currentPosition

        optionmenu!!.setOnClickListener(ViewActionClickListener(this, 1))

        MyApplication.slideOutHide(buttonlayout)

        // As on the summary screen, the banner is set up only while the stored value still equals
        // "get_don_id"; otherwise its container is hidden.
        if (SharedPrefs.getString("rmb_bgn_id", "get_don_id") == "get_don_id") {
            bannerView = AdView(this)
            bannerView!!.adUnitId = getString(R.string.adaptive_banner_ad_unit_id)
            ad_view_container!!.addView(bannerView)
            loadBanner()
        } else {
            ad_view_container!!.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        SharedPrefs.suppressAds = true
        // A viewer opened from the images or videos tab deleted a file: rescan both tabs.
        if (MyApplication.mediaDeleted) {
            MyApplication.mediaDeleted = false
            imageFragment!!.getImagesFromStorage()
            videoFragment!!.getVideosFromStorage()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * A selection belongs to the page being left, so every list is cleared and the bar hidden.
     */
    override fun onPageSelected(position: Int) {
        currentPosition = position
        clearAllLists()
        MyApplication.slideOutHide(buttonlayout)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_select -> {
                when (currentPosition) {
                    0 -> imageFragment!!.enableselection()
                    1 -> videoFragment!!.enableselection()
                    2 -> audioFragment!!.enableselection()
                    3 -> documentFragment!!.enableselection()
                    4 -> filesFragment!!.enableselection()
                }
                showButtonLayout()
            }
            R.id.action_selectall -> {
                when (currentPosition) {
                    0 -> imageFragment!!.enableselectionAll()
                    1 -> videoFragment!!.enableselectionAll()
                    2 -> audioFragment!!.enableselectionAll()
                    3 -> documentFragment!!.enableselectionAll()
                    4 -> filesFragment!!.enableselectionAll()
                }
                showButtonLayout()
            }
        }
        return true
    }

    /**
     * Slides the delete/share bar in unless it is already showing.
     */
    fun showButtonLayout() {
        if (buttonlayout!!.visibility == View.GONE || buttonlayout!!.visibility == View.INVISIBLE) {
            MyApplication.slideInShow(buttonlayout!!)
        }
    }

    @OnClick(R.id.backbtn, R.id.deletebtn, R.id.sharebtn)
    fun onViewClicked(view: View) {
        // With nothing selected on the current tab, delete and share act like the back button.
        val hasSelection = when (currentPosition) {
            0 -> imageFragment!!.EnabletoAction()
            1 -> videoFragment!!.EnabletoAction()
            2 -> audioFragment!!.EnabletoAction()
            3 -> documentFragment!!.EnabletoAction()
            4 -> filesFragment!!.EnabletoAction()
            else -> false
        }
        when (view.id) {
            R.id.backbtn -> onBackPressed()
            R.id.deletebtn -> if (hasSelection) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(resources.getString(R.string.app_name))
                builder.setMessage(resources.getString(R.string.delete_anything))
                builder.setPositiveButton(R.string.yes, DeleteDialogClickListener(this, 1))
                builder.setNegativeButton(R.string.no, CleanerDismissListener.DISMISS_CLEANER)
                builder.show()
            } else {
                onBackPressed()
            }
            R.id.sharebtn -> {
                if (hasSelection) {
                    // The fragment reads its selection before onBackPressed clears it.
                    when (currentPosition) {
                        0 -> imageFragment!!.ShareImages()
                        1 -> videoFragment!!.ShareVideos()
                        2 -> audioFragment!!.ShareAudio()
                        3 -> documentFragment!!.ShareDocument()
                        4 -> filesFragment!!.ShareFiles()
                    }
                }
                onBackPressed()
            }
        }
    }

    /**
     * While the bar shows, back only drops the selection and hides the bar; otherwise it leaves.
     */
    override fun onBackPressed() {
        if (buttonlayout!!.visibility == View.VISIBLE) {
            clearAllLists()
            MyApplication.slideOutHide(buttonlayout)
        } else {
            super.onBackPressed()
        }
    }

    private fun clearAllLists() {
        imageFragment!!.clearList()
        videoFragment!!.clearList()
        audioFragment!!.clearList()
        documentFragment!!.clearList()
        filesFragment!!.clearList()
    }

    /**
     * fragments and titles are paired by index.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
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
    }
}
