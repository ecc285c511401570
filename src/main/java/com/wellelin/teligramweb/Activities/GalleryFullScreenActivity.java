/*
 * Shows a swipeable full-screen pager of stories, with delete and share acting on the page on
 * screen. onCreate reads the type, start position and title from the intent. It takes the story
 * list from the "list" extra or, if that is absent, from the application's shared stories. The
 * pager adapter builds one GalleryFullScreenFragment per entry of that list. onPageSelected keeps
 * currentPosition in step, and the buttons use it. A banner ad loads only while a stored
 * preference still equals its fallback; otherwise the ad container is hidden.
 */
package com.wellelin.teligramweb.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import prefs.SharedPrefs;
import app.listeners.AdActivity;
import app.listeners.DeleteFileClickListener;
import app.listeners.GalleryAckClickListener;
import intents.IntentUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.Fragments.GalleryFullScreenFragment;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import java.util.List;

public final class GalleryFullScreenActivity extends AdActivity implements ViewPager.OnPageChangeListener {
    public static final int DEFAULT_INT = 0;
    /**
     * Page index used by delete and share; it starts at 0 and is changed only by onPageSelected.
     */
    public int currentPosition;
    public FullScreenPagerAdapter pagerAdapter;
    /**
     * Start page taken from the intent, defaulting to 0.
     */
    public int position;

    @BindView(R.id.ad_view_container)
    public FrameLayout ad_view_container;

    @BindView(R.id.backbtn)
    public ImageButton backbtn;

    @BindView(R.id.bottombtnlayout)
    public LinearLayout bottombtnlayout;

    @BindView(R.id.bottomlayoout)
    public LinearLayout bottomlayoout;

    @BindView(R.id.coordinatorlayout)
    public CoordinatorLayout coordinatorlayout;
    public List<StoryWrapper> storyList;

    @BindView(R.id.saveordeletebtn)
    public ImageButton saveordeletebtn;

    @BindView(R.id.sharebtn)
    public ImageButton sharebtn;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    /**
     * The intent's "type" extra, handed unchanged to every fragment.
     */
    public int type;
    public String titleText = "";

    /**
     * FragmentStatePagerAdapter creates fragments on demand and may destroy off-screen ones,
     * keeping only their saved state. getItem therefore builds a new fragment each time it is
     * asked, and getCount reads the current list size.
     */
    public final class FullScreenPagerAdapter extends FragmentStatePagerAdapter {
        public FullScreenPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            StoryWrapper story = GalleryFullScreenActivity.this.storyList.get(position);
            return new GalleryFullScreenFragment(story, GalleryFullScreenActivity.this.type);
        }

        @Override
        public int getCount() {
            return GalleryFullScreenActivity.this.storyList.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storyfullscreen);
        ButterKnife.bind(this, getWindow().getDecorView());
        this.type = getIntent().getIntExtra("type", DEFAULT_INT);
        this.position = getIntent().getIntExtra("position", DEFAULT_INT);
        Object serializableExtra;
        if (getIntent().hasExtra("list")) {
            serializableExtra = getIntent().getSerializableExtra("list");
        } else {
            MyApplication instance = MyApplication.getInstance();
            serializableExtra = instance.stories;
        }
        // Unchecked cast: whichever source was used must hold StoryWrapper items.
        this.storyList = (List<StoryWrapper>) serializableExtra;
        // getStringExtra returns null when no title was sent.
        this.titleText = getIntent().getStringExtra("title");
        this.title.setText(this.titleText);
        saveordeletebtn.setImageResource(R.mipmap.delete_icon_gallery_white);
        viewPager.setVisibility(View.VISIBLE);
        this.pagerAdapter = new FullScreenPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(this.position);
        // The banner is created only while the stored string equals the fallback passed here; any
        // other stored value hides the ad container instead.
        if (SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals("get_don_id")) {
            this.bannerView = new AdView(this);
            this.bannerView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
            ad_view_container.addView(this.bannerView);
            loadBanner();
            return;
        }
        ad_view_container.setVisibility(View.GONE);
    }

    @OnClick
    public final void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.backbtn) {
            onBackPressed();
        } else if (id == R.id.saveordeletebtn) {
            // Reads the path of the page on screen. The dialog's "yes" button passes it to
            // DeleteFileClickListener, and "no" goes to GalleryAckClickListener.instance.
            String filePath = this.storyList.get(this.currentPosition).getFilePath();
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage("Are you sure you want to delete?")
                    .setPositiveButton(R.string.yes, new DeleteFileClickListener(this, filePath))
                    .setNegativeButton(R.string.no, GalleryAckClickListener.instance)
                    .show();
        } else if (id == R.id.sharebtn) {
            Intent intent = IntentUtils.createIntent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", getString(R.string.share_msg));
            String filePath = this.storyList.get(this.currentPosition).getFilePath();
            // Only two MIME types are possible, chosen by isImageFile on the path.
            intent.setType(MyApplication.isImageFile(filePath) ? "image/*" : "video/*");
            Uri uri;
            // On API 30+ the stored path is a URI string and is parsed; on older versions the file
            // path is turned into a URI by MyApplication.getFileUri.
            if (Build.VERSION.SDK_INT >= 30) {
                uri = Uri.parse(filePath);
            } else {
                MyApplication instance = MyApplication.getInstance();
                uri = instance.getFileUri(filePath);
            }
            intent.putExtra("android.intent.extra.STREAM", uri);
            startActivity(intent);
            // Cleared after handing off to the share target; onResume sets it back to true.
            SharedPrefs.suppressAds = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPrefs.suppressAds = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // In landscape the toolbar and bottom buttons hide; in portrait they show again. Any
        // other value leaves them as they are.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.setVisibility(View.GONE);
            bottombtnlayout.setVisibility(View.GONE);
            return;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar.setVisibility(View.VISIBLE);
            bottombtnlayout.setVisibility(View.VISIBLE);
        }
    }
}
