/*
 * Shows photo or video entries from the launching intent in a swipeable pager, one
 * ClearFullScreenFragment per page, with back, share and delete buttons acting on the page on
 * screen. onCreate reads the intent extras into fields, builds the adapter over photoList and
 * jumps to startPosition. onPageSelected keeps currentPosition in step with the pager, and
 * onViewClicked reads photoList at that index. onResume and the share action both write the shared
 * SharedPrefs.suppressAds flag, and a rotation to landscape hides the toolbar and button bar while
 * portrait restores them.
 */
package com.wellelin.teligramweb.Activities;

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
import com.wellelin.teligramweb.Fragments.ClearFullScreenFragment;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.PhotoWrapper;

import prefs.SharedPrefs;

import app.listeners.AdActivity;
import app.listeners.ClearFullScreenDeleteListener;
import app.listeners.NoOpDialogListener;

import intents.IntentUtils;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import com.google.android.gms.ads.AdView;

/**
 * Full-screen pager over the photo photoList passed in the intent, with share and delete for the page
 * shown. A banner ad is shown only while the stored flag keeps its default.
 */
public final class ClearFullScreenActivity extends AdActivity
        implements ViewPager.OnPageChangeListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Index into photoList of the page on screen. It starts at 0, is set within this class only by
     * onPageSelected, and both share and delete read the entry at this index.
     */
    public int currentPosition;
    /**
     * Page to open first, from the "position" extra; 0 when the extra is missing.
     */
    public int startPosition;
    public String titleText = "";
    public ClearFullScreenActivity.PhotoPagerAdapter pagerAdapter;
    /**
     * Entries shown by the pager, cast from the "list" extra. If that extra is missing this is
     * null, and the checkNotNull calls before each use then throw.
     */
    public List<PhotoWrapper> photoList;
    /**
     * Read from the "type" extra (0 when missing) and handed unchanged to every page fragment.
     */
    public int mediaType;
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

    public ClearFullScreenActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_storyfullscreen);
        // Binding must follow setContentView because the bound views are looked up in the inflated
        // layout; each @BindView field is null before this call.
        ButterKnife.bind(this, this.getWindow().getDecorView());
        this.mediaType = this.getIntent().getIntExtra("type", 0);
        this.startPosition = this.getIntent().getIntExtra("position", 0);
        Serializable listExtra = this.getIntent().getSerializableExtra("list");
        this.photoList = TypeIntrinsics.asMutableList(listExtra);
        // getStringExtra returns null when "title" is absent, which replaces the "" initial value.
        this.titleText = this.getIntent().getStringExtra("title");
        Intrinsics.checkNotNull(title);
        title.setText(this.titleText);
        Intrinsics.checkNotNull(saveordeletebtn);
        saveordeletebtn.setImageResource(R.mipmap.delete_icon_gallery_white);
        Intrinsics.checkNotNull(viewPager);
        viewPager.setVisibility(View.VISIBLE);
        // The adapter reads photoList on each count and page request, so photoList must be
        // assigned before this point.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        Intrinsics.checkNotNull(viewPager);
        viewPager.setAdapter(pagerAdapter);
        Intrinsics.checkNotNull(viewPager);
        // Registered before setCurrentItem so that the page-selected callback for the jump to
        // startPosition updates currentPosition. For a start of 0 no callback fires, and the
        // field's initial 0 already matches.
        viewPager.addOnPageChangeListener(this);

        Intrinsics.checkNotNull(viewPager);
        viewPager.setCurrentItem(startPosition);
        // A missing key returns the default, so the banner shows both when the key was never
        // stored and when it holds exactly "get_don_id"; any other stored value hides the ad
        // container instead.
        String donfeature = SharedPrefs.getString("rmb_bgn_id", "get_don_id");

        if (donfeature.equals("get_don_id")) {
            // bannerView and loadBanner come from AdActivity; the view is added to the container
            // before the load is started.
            bannerView = new AdView(this);
            bannerView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
            Intrinsics.checkNotNull(ad_view_container);
            ad_view_container.addView(bannerView);
            loadBanner();
        } else {
            Intrinsics.checkNotNull(ad_view_container);
            ad_view_container.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.backbtn, R.id.sharebtn, R.id.saveordeletebtn})
    public final void onViewClicked(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent;
        Uri uri;
        switch (view.getId()) {
            case R.id.backbtn:
                getOnBackPressedDispatcher().onBackPressed();
                break;
            case R.id.saveordeletebtn: {
                // currentPosition must be a valid index into photoList, so an empty photoList throws
                // here.
                Intrinsics.checkNotNull(photoList);
                final String filePath = photoList.get(currentPosition).getFilePath();
                Intrinsics.checkNotNull(photoList);
                final String filename = photoList.get(currentPosition).getFilename();
                Intrinsics.checkNotNullExpressionValue(filename, "filename");
                Intrinsics.checkNotNullExpressionValue(filePath, "filepath");
                // The listener receives this activity and the path of the current page when the
                // dialog is built, so swiping after the dialog opens does not change which path it
                // holds. The negative button gets the shared NoOpDialogListener instance.
                final ClearFullScreenDeleteListener deleteListener = new ClearFullScreenDeleteListener(this, filePath);
                final NoOpDialogListener noListener = NoOpDialogListener.INSTANCE;
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage("Are you sure you want to delete?")
                        .setPositiveButton(R.string.yes, deleteListener)
                        .setNegativeButton(R.string.no, noListener)
                        .create();
                dialog.show();
                break;
            }
            default:
                break;
            case R.id.sharebtn: {
                // Sends the current entry as a stream together with a fixed text message; the
                // intent is started directly, not wrapped in a chooser.
                intent = IntentUtils.createIntent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", this.getString(R.string.share_msg));
                Intrinsics.checkNotNull(photoList);
                String filePath = photoList.get(currentPosition).getFilePath();
                intent.setType(MyApplication.isImageFile(filePath) ? "image/*" : "video/*");
                // On API 30 (Android 11) and above the stored path string is parsed as a Uri
                // as-is; on older versions MyApplication builds the Uri from the file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    uri = Uri.parse(filePath);
                } else {
                    MyApplication application = MyApplication.getInstance();
                    Intrinsics.checkNotNull(application);
                    uri = application.getFileUri(filePath);
                }

                intent.putExtra("android.intent.extra.STREAM", uri);
                this.startActivity(intent);
                // Cleared as the share target opens; onResume sets it back to true when this
                // screen is shown again.
                SharedPrefs.suppressAds = false;
                break;
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager calls this for each newly selected page, including the jump made in onCreate.
        currentPosition = position;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);

        int visibility;
        // Landscape gives GONE and portrait gives VISIBLE; any other orientation value, such as
        // undefined, returns before touching the views.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visibility = View.GONE;
        } else {
            if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
                return;
            }

            visibility = View.VISIBLE;
        }
        Intrinsics.checkNotNull(toolbar);
        toolbar.setVisibility(visibility);
        Intrinsics.checkNotNull(bottombtnlayout);
        bottombtnlayout.setVisibility(visibility);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each return to this screen, including after the share action cleared it.
        SharedPrefs.suppressAds = true;
    }

    /**
     * Builds a new ClearFullScreenFragment for each page requested, from the entry at that
     * position and mediaType. FragmentStatePagerAdapter saves and destroys the fragments of pages
     * that move out of range.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        @Override
        public int getCount() {
            Intrinsics.checkNotNull(photoList);
            // Read live from photoList, so a change in its size reaches the pager only after
            // notifyDataSetChanged.
            return photoList.size();
        }

        @Override
        public Fragment getItem(int position) {
            PhotoWrapper photoWrapper;

            Intrinsics.checkNotNull(photoList);
            photoWrapper = photoList.get(position);
            return new ClearFullScreenFragment(photoWrapper, mediaType);
        }

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            Intrinsics.checkNotNull(fm);
        }
    }
}
