/*
 * Shows saved stories full screen in a swipeable pager and lets the user delete or share the one
 * on screen. onCreate reads the start index, title and list from the launching intent, or the
 * application's shared stories list. It binds the views and gives the list to StoryPagerAdapter,
 * which builds one SavedFullScreenFragment per entry. onPageSelected keeps currentPage in step
 * with the pager, and onViewClicked reads storyList at currentPage to pick the file for the delete
 * dialog or the share intent. onResume and the share branch flip the static
 * SharedPrefs.suppressAds flag, and rotation hides or shows the toolbar and button bar.
 */
package com.wellelin.teligramweb.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.Fragments.SavedFullScreenFragment;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import intents.IntentUtils;

import java.util.List;

import prefs.SharedPrefs;

import app.listeners.AdActivity;
import app.listeners.DeleteFileConfirmListener;
import app.listeners.SavedFullScreenAckClickListener;

import com.google.android.gms.ads.AdView;

public final class SavedFullScreenActivity extends AdActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.backbtn)
    public ImageButton backbtn;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.saveordeletebtn)
    public ImageButton saveordeletebtn;
    @BindView(R.id.sharebtn)
    public ImageButton sharebtn;
    @BindView(R.id.bottomlayoout)
    public LinearLayout bottomlayoout;
    @BindView(R.id.ad_view_container)
    public FrameLayout ad_view_container;
    @BindView(R.id.coordinatorlayout)
    public CoordinatorLayout coordinatorlayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.bottombtnlayout)
    public LinearLayout bottombtnlayout;

    public String titleText = "";
    /**
     * Fallback used when the launching intent carries no "type" extra.
     */
    public static final int DEFAULT_TYPE = 0;
    public StoryPagerAdapter pagerAdapter;
    /**
     * Index of the story to open first, from the "position" extra, or 0 if the extra is absent.
     */
    public int position;
    /**
     * Backing list for both the pager adapter and the button handlers; it is set before the
     * adapter is created because getCount reads its size.
     */
    public List<StoryWrapper> storyList;
    /**
     * Index of the page on screen; only onPageSelected writes it, so it stays 0 until a page is
     * selected.
     */
    public int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storyfullscreen);
        // Binding against the decor view fills the @BindView fields and click handlers; every view
        // access below depends on it running right after setContentView.
        ButterKnife.bind(this, getWindow().getDecorView());

        getIntent().getIntExtra("type", DEFAULT_TYPE);

        position = getIntent().getIntExtra("position", 0);

        Object listExtra;
        // A "list" extra takes precedence; without it the activity shows the stories already held
        // by the application instance, so a caller can open it with just a position.
        if (getIntent().hasExtra("list")) {
            listExtra = getIntent().getSerializableExtra("list");
        } else {
            listExtra = MyApplication.getInstance().stories;
        }
        storyList = (List<StoryWrapper>) listExtra;


        titleText = getIntent().getStringExtra("title");
        title.setText(titleText);
        // The middle button always shows the delete icon here, matching the delete dialog it
        // opens.
        saveordeletebtn.setImageResource(R.mipmap.delete_icon_gallery_white);

        viewPager.setVisibility(View.VISIBLE);
        pagerAdapter = new StoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The listener is added before setCurrentItem so that moving to a nonzero start index, say
        // 3, reaches onPageSelected and sets currentPage to 3 rather than leaving it at 0.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // A banner is created and loaded only while the stored "rmb_bgn_id" value still equals its
        // default "get_don_id"; any other stored value hides the ad container instead.
        if (SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals("get_don_id")) {
            bannerView = new AdView(this);
            bannerView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
            ad_view_container.addView(bannerView);
            this.loadBanner();
        } else {
            ad_view_container.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.backbtn, R.id.saveordeletebtn, R.id.sharebtn})
    public final void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.backbtn:
                getOnBackPressedDispatcher().onBackPressed();
                break;
            case R.id.saveordeletebtn:
                // The path comes from the page on screen, so the confirm listener receives that
                // file and not the one the activity was opened with.
                String filePath = storyList.get(currentPage).getFilePath();
                DeleteFileConfirmListener confirmListener = new DeleteFileConfirmListener(this, filePath);
                // "No" reuses a shared listener instance, while "Yes" gets a fresh listener bound
                // to this activity and path.
                SavedFullScreenAckClickListener cancelListener = SavedFullScreenAckClickListener.instance;
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage("Are you sure you want to delete?")
                        .setPositiveButton(R.string.yes, confirmListener)
                        .setNegativeButton(R.string.no, cancelListener)
                        .create();
                dialog.show();
                break;
            case R.id.sharebtn:
                Intent intent = IntentUtils.createIntent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg));
                String sharePath = storyList.get(currentPage).getFilePath();
                // The MIME type follows the same image check the adapter uses, so any path not
                // judged to be an image is shared as video.
                if (MyApplication.isImageFile(sharePath)) {
                    intent.setType("image/*");
                } else {
                    intent.setType("video/*");
                }
                Uri uri;
                // Saved media are plain files, so Android 11 and later, like earlier
                // versions convert the file path through getFileUri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    uri = MyApplication.getInstance().getFileUri(sharePath);
                } else {
                    uri = MyApplication.getInstance().getFileUri(sharePath);
                }
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(intent);
                // Cleared after launching the share chooser; onResume sets it back to true when
                // this activity returns to the foreground.
                SharedPrefs.suppressAds = false;
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The pager calls this both on swipes and on the initial setCurrentItem, making it the
        // sole source of the index the buttons act on.
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        // Landscape hides the toolbar and bottom buttons, portrait restores them, and an undefined
        // orientation leaves them as they were.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.setVisibility(View.GONE);
            bottombtnlayout.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar.setVisibility(View.VISIBLE);
            bottombtnlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every return to the foreground, pairing with the reset in the share branch.
        SharedPrefs.suppressAds = true;
    }

    /**
     * FragmentStatePagerAdapter asks for pages on demand and may drop off-screen fragments, so
     * each getItem call builds a new fragment from storyList.
     */
    public final class StoryPagerAdapter extends FragmentStatePagerAdapter {

        @Override
        public Fragment getItem(int position) {
            // The second constructor argument marks the media kind: a path that isImageFile
            // accepts gives 1, anything else gives 2.
            if (MyApplication.isImageFile(storyList.get(position).getFilePath())) {
                return new SavedFullScreenFragment(storyList.get(position), 1);
            } else {
                return new SavedFullScreenFragment(storyList.get(position), 2);
            }
        }

        @Override
        public int getCount() {
            // The page count is read from storyList on each call, so the list must not be null
            // once the adapter is attached.
            return storyList.size();
        }

        public StoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }
}
