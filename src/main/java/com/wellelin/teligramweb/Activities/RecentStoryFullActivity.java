package com.wellelin.teligramweb.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;
import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Picasso;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import app.listeners.AdActivity;
import app.listeners.VideoPreparedListener;
import intents.IntentUtils;
import prefs.SharedPrefs;

/**
 * Full-screen viewer for one story passed as the serializable "recentstory" extra. It shows the
 * story as an image or a video and offers save/delete and share, except when opened with
 * "fromduplicate".
 */
public final class RecentStoryFullActivity extends AdActivity {

    @BindView(R.id.imageview)
    public TouchImageView imageView;
    @BindView(R.id.bottomlayoout)
    public LinearLayout bottomlayoout;
    @BindView(R.id.coordinatorlayout)
    public CoordinatorLayout coordinatorlayout;
    @BindView(R.id.bottombtnlayout)
    public LinearLayout bottombtnlayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.backbtn)
    public ImageButton backbtn;
    @BindView(R.id.saveordeletebtn)
    public ImageButton saveordeletebtn;
    @BindView(R.id.sharebtn)
    public ImageButton sharebtn;
    @BindView(R.id.videoView)
    public VideoView videoView;
    /**
     * Stays false unless the "fromduplicate" extra is present. When true, it hides the bottom
     * buttons and sets a plain title.
     */
    public boolean fromDuplicate;
    public StoryWrapper recentstory;
    public String filePath = "";
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.ad_view_container)
    public FrameLayout ad_view_container;
    public static final int DEFAULT_INT = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_recentstatusfullscreen);
        ButterKnife.bind(this, getWindow().getDecorView());
        // A missing "recentstory" extra makes the checkNotNull calls below throw, so callers must
        // always pass it.
        recentstory = (StoryWrapper) getIntent().getSerializableExtra("recentstory");
        if (getIntent().hasExtra("fromduplicate")) {
            fromDuplicate = getIntent().getBooleanExtra("fromduplicate", false);
        }
        StoryWrapper storyWrapper = recentstory;
        Intrinsics.checkNotNull(storyWrapper);
        String filePath2 = storyWrapper.getFilePath();
        Intrinsics.checkNotNullExpressionValue(filePath2, "recentstory!!.filePath");
        filePath = filePath2;
        StoryWrapper storyWrapper2 = recentstory;
        Intrinsics.checkNotNull(storyWrapper2);
        // Image or video is decided here from the file name. The share branch decides from
        // filePath, so both must give the same answer for the share type to match what is shown.
        if (MyApplication.isImageFile(storyWrapper2.getFileName())) {
            TouchImageView touchImageView = imageView;
            Intrinsics.checkNotNull(touchImageView);
            touchImageView.setVisibility(View.VISIBLE);
            VideoView videoView2 = videoView;
            Intrinsics.checkNotNull(videoView2);
            videoView2.setVisibility(View.GONE);
            Picasso picasso = Picasso.with(this);
            StoryWrapper storyWrapper3 = recentstory;
            Intrinsics.checkNotNull(storyWrapper3);
            String filePath3 = storyWrapper3.getFilePath();
            // A second into() on the same view follows in the branch below, and Picasso cancels
            // the earlier request for that target. The image that stays is therefore the one from
            // the version branch.
            picasso.load(new File(filePath3)).into(imageView, null);
            if (Build.VERSION.SDK_INT >= 30) {
                Picasso picasso2 = Picasso.with(this);
                StoryWrapper storyWrapper4 = recentstory;
                Intrinsics.checkNotNull(storyWrapper4);
                picasso2.load(storyWrapper4.getFilePath()).into(imageView, null);
            } else {
                Picasso picasso3 = Picasso.with(this);
                StoryWrapper storyWrapper5 = recentstory;
                Intrinsics.checkNotNull(storyWrapper5);
                String filePath4 = storyWrapper5.getFilePath();
                picasso3.load(new File(filePath4)).into(imageView, null);
            }
            if (fromDuplicate) {
                TextView textView = title;
                Intrinsics.checkNotNull(textView);
                textView.setText("Image");
            }
        } else {
            TouchImageView touchImageView2 = imageView;
            Intrinsics.checkNotNull(touchImageView2);
            touchImageView2.setVisibility(View.GONE);
            VideoView videoView3 = videoView;
            Intrinsics.checkNotNull(videoView3);
            videoView3.setVisibility(View.VISIBLE);
            // The controller is wired both ways, to the view and to the player. The prepared
            // listener also receives it.
            MediaController mediaController = new MediaController(this);
            VideoView videoView4 = videoView;
            Intrinsics.checkNotNull(videoView4);
            videoView4.setOnPreparedListener(new VideoPreparedListener(this, mediaController));
            VideoView videoView5 = videoView;
            Intrinsics.checkNotNull(videoView5);
            videoView5.setMediaController(mediaController);
            mediaController.setMediaPlayer(videoView);
            VideoView videoView6 = videoView;
            Intrinsics.checkNotNull(videoView6);
            videoView6.setVideoURI(Uri.parse(filePath));
            VideoView videoView7 = videoView;
            Intrinsics.checkNotNull(videoView7);
            videoView7.requestFocus();
            if (fromDuplicate) {
                TextView textView2 = title;
                Intrinsics.checkNotNull(textView2);
                textView2.setText("Video");
            }
        }
        // Duplicate views get no save, delete or share row.
        if (fromDuplicate) {
            LinearLayout linearLayout = bottombtnlayout;
            Intrinsics.checkNotNull(linearLayout);
            linearLayout.setVisibility(View.GONE);
        }
        // The same banner rule as the message list: ads show only while "rmb_bgn_id" holds its
        // default.
        if (SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals("get_don_id")) {
            bannerView = new AdView(this);
            AdView adView = bannerView;
            adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
            FrameLayout frameLayout = ad_view_container;
            Intrinsics.checkNotNull(frameLayout);
            frameLayout.addView(adView);
            loadBanner();
            return;
        }
        FrameLayout frameLayout2 = ad_view_container;
        Intrinsics.checkNotNull(frameLayout2);
        frameLayout2.setVisibility(View.GONE);
    }

    /**
     * Called only through the binding class, which runs this overload and then the View overload
     * for backbtn.
     */
    @OnClick(R.id.backbtn)
    public final void onViewClicked() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Dispatch is by view id. Ids not listed in the annotation do nothing.
     */
    @OnClick({R.id.backbtn, R.id.saveordeletebtn, R.id.sharebtn})
    public final void onViewClicked(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        int id = view.getId();
        if (id != R.id.backbtn) {
            if (id != R.id.saveordeletebtn) {
                if (id == R.id.sharebtn) {
                    Intent intent = IntentUtils.createIntent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", getString(R.string.share_msg));
                    Uri uri = null;
                    if (MyApplication.isImageFile(filePath)) {
                        intent.setType("image/*");
                        MyApplication instance = MyApplication.getInstance();
                        Intrinsics.checkNotNull(instance);
                        String s = filePath;
                        File file = new File(s);
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(instance, "com.wellelin.teligramweb.provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                    } else {
                        intent.setType("video/*");
                        MyApplication instance2 = MyApplication.getInstance();
                        Intrinsics.checkNotNull(instance2);
                        uri = instance2.getFileUri(filePath);
                    }
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    startActivity(intent);
                    // Cleared after the share starts. onResume sets it back to true.
                    SharedPrefs.suppressAds = false;
                    return;
                }
                return;
            }
            // This button toggles. If a copy already exists under the app folder it is deleted,
            // otherwise the story is saved to the gallery.
            StoryWrapper storyWrapper = recentstory;
            Intrinsics.checkNotNull(storyWrapper);
            String fileName = storyWrapper.getFileName();
            Intrinsics.checkNotNullExpressionValue(fileName, "recentstory!!.fileName");
            StringBuilder append = new StringBuilder().append(Intrinsics.stringPlus(Environment.getExternalStorageDirectory().getAbsolutePath(), "/"));
            MyApplication instance3 = MyApplication.getInstance();
            Intrinsics.checkNotNull(instance3);
            StringBuilder append2 = append.append(instance3.getString(R.string.app_name));
            String separator = File.separator;
            if (new File(
                    append2.append(separator).append(fileName).toString()
            ).exists()) {
                StoryWrapper storyWrapper2 = recentstory;
                Intrinsics.checkNotNull(storyWrapper2);
                String fileName2 = storyWrapper2.getFileName();
                Intrinsics.checkNotNullExpressionValue(fileName2, "recentstory!!.fileName");
                try {
                    File file2 = new File(
                            Intrinsics.stringPlus(Environment.getExternalStorageDirectory().getAbsolutePath(), "/")
                                    + MyApplication.getInstance().getString(R.string.app_name)
                                    + separator
                                    + fileName2
                    );
                    if (file2.exists()) {
                        file2.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyApplication.showSnackbar(this, coordinatorlayout, "Story has been deleted!!!");
                return;
            }
            MyApplication.saveFileToGallery(this, filePath);
            MyApplication.showSnackbar(this, coordinatorlayout, "Story has been saved!!!");
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Orientation 2 is landscape and 1 is portrait. This hides the toolbar and buttons in
     * landscape. It runs only if the activity handles configuration changes itself rather than
     * being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == 2) {
            ViewGroup toolbar2 = toolbar;
            Intrinsics.checkNotNull(toolbar2);
            toolbar2.setVisibility(View.GONE);
            LinearLayout layout = bottombtnlayout;
            Intrinsics.checkNotNull(layout);
            layout.setVisibility(View.GONE);
        } else if (configuration.orientation == 1) {
            ViewGroup toolbar3 = toolbar;
            Intrinsics.checkNotNull(toolbar3);
            toolbar3.setVisibility(View.VISIBLE);
            LinearLayout layout2 = bottombtnlayout;
            Intrinsics.checkNotNull(layout2);
            layout2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, which undoes the clear done when sharing.
        SharedPrefs.suppressAds = true;
    }
}
