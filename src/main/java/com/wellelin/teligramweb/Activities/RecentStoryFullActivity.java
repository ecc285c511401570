/*
 * Shows one story file full screen, either as a zoomable image or as a video with playback
 * controls, from a StoryWrapper passed in the "recentstory" intent extra. onCreate picks the image
 * or video path from the file name, and when launched with "fromduplicate" true it shows a generic
 * title and hides the action buttons. The click handler then goes back, shares the file through a
 * send intent, or toggles the story between saved and deleted: if a copy already exists in the
 * app-named folder on external storage it is removed, otherwise the file goes to the gallery.
 * Field bindings and click wiring come from the matching view binding class through
 * ButterKnife.bind.
 */
package com.wellelin.teligramweb.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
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
     * Stays false unless the launching intent carries "fromduplicate"; when true the title becomes
     * "Image" or "Video" and the save/share row is hidden.
     */
    public boolean fromDuplicate;
    /**
     * Must be present in the intent, since onCreate throws on a missing extra before reading its
     * path.
     */
    public StoryWrapper recentstory;
    /**
     * Copied from the story in onCreate; the video player and the share and save actions all read
     * it.
     */
    public String filePath = "";
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.ad_view_container)
    public FrameLayout ad_view_container;
    public static final int DEFAULT_INT = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recentstatusfullscreen);
        // Binding against the decor view after setContentView fills every annotated field before
        // the code below dereferences them.
        ButterKnife.bind(this, getWindow().getDecorView());
        recentstory = (StoryWrapper) getIntent().getSerializableExtra("recentstory");
        if (getIntent().hasExtra("fromduplicate")) {
            fromDuplicate = getIntent().getBooleanExtra("fromduplicate", false);
        }
        Intrinsics.checkNotNull(recentstory);
        String storyPath = recentstory.getFilePath();
        Intrinsics.checkNotNullExpressionValue(storyPath, "recentstory!!.filePath");
        filePath = storyPath;
        Intrinsics.checkNotNull(recentstory);
        // The image/video choice tests the file name here, while sharing later tests the full path
        // with the same helper.
        if (MyApplication.isImageFile(recentstory.getFileName())) {
            Intrinsics.checkNotNull(imageView);
            imageView.setVisibility(View.VISIBLE);
            Intrinsics.checkNotNull(videoView);
            videoView.setVisibility(View.GONE);
            Picasso picasso = Picasso.with(this);
            Intrinsics.checkNotNull(recentstory);
            picasso.load(new File(recentstory.getFilePath())).into(imageView, null);
            if (Build.VERSION.SDK_INT >= 30) {
                Intrinsics.checkNotNull(recentstory);
                Picasso.with(this).load(recentstory.getFilePath()).into(imageView, null);
            } else {
                Intrinsics.checkNotNull(recentstory);
                Picasso.with(this).load(new File(recentstory.getFilePath())).into(imageView, null);
            }
            if (fromDuplicate) {
                Intrinsics.checkNotNull(title);
                title.setText("Image");
            }
        } else {
            Intrinsics.checkNotNull(imageView);
            imageView.setVisibility(View.GONE);
            Intrinsics.checkNotNull(videoView);
            videoView.setVisibility(View.VISIBLE);
            // The controller is linked both ways, as the view's controls and with the view as its
            // player, and is also handed to the prepared listener.
            MediaController mediaController = new MediaController(this);
            Intrinsics.checkNotNull(videoView);
            videoView.setOnPreparedListener(new VideoPreparedListener(this, mediaController));
            Intrinsics.checkNotNull(videoView);
            videoView.setMediaController(mediaController);
            mediaController.setMediaPlayer(videoView);
            Intrinsics.checkNotNull(videoView);
            videoView.setVideoURI(Uri.parse(filePath));
            Intrinsics.checkNotNull(videoView);
            videoView.requestFocus();
            if (fromDuplicate) {
                Intrinsics.checkNotNull(title);
                title.setText("Video");
            }
        }
        // Duplicate previews get no action row, so save/delete and share cannot be reached from
        // them.
        if (fromDuplicate) {
            Intrinsics.checkNotNull(bottombtnlayout);
            bottombtnlayout.setVisibility(View.GONE);
        }
        // Same banner rule as the message list: an ad is added only while "rmb_bgn_id" still holds
        // its default, otherwise the container is hidden.
        if (SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals("get_don_id")) {
            bannerView = new AdView(this);
            bannerView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
            Intrinsics.checkNotNull(ad_view_container);
            ad_view_container.addView(bannerView);
            loadBanner();
            return;
        }
        Intrinsics.checkNotNull(ad_view_container);
        ad_view_container.setVisibility(View.GONE);
    }

    /**
     * Called by the binding's back-button listener, which then passes the same tap on to the View
     * overload below.
     */
    @OnClick(R.id.backbtn)
    public final void onViewClicked() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Dispatches on the view id: back leaves the screen, share hands the file to another app,
     * save/delete toggles the saved copy; any other id does nothing.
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
                        MyApplication application = MyApplication.getInstance();
                        Intrinsics.checkNotNull(application);
                        File file = new File(filePath);
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(application, "com.wellelin.teligramweb.provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                    } else {
                        intent.setType("video/*");
                        MyApplication application = MyApplication.getInstance();
                        Intrinsics.checkNotNull(application);
                        uri = application.getFileUri(filePath);
                    }
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    startActivity(intent);
                    // Cleared right after launching the share target so the flag is false while
                    // the other app is in front; onResume sets it back to true on return.
                    SharedPrefs.suppressAds = false;
                    return;
                }
                return;
            }
            Intrinsics.checkNotNull(recentstory);
            String fileName = recentstory.getFileName();
            Intrinsics.checkNotNullExpressionValue(fileName, "recentstory!!.fileName");
            // Builds storage root + "/" + app name + separator + file name, e.g. root "/sdcard",
            // app name "Demo" and file "a.jpg" give "/sdcard/Demo/a.jpg".
            StringBuilder savedPath = new StringBuilder().append(Intrinsics.stringPlus(Environment.getExternalStorageDirectory().getAbsolutePath(), "/"));
            MyApplication application = MyApplication.getInstance();
            Intrinsics.checkNotNull(application);
            savedPath.append(application.getString(R.string.app_name));
            String separator = File.separator;
            // An existing copy at that path means the story was saved earlier, so this tap deletes
            // it; with no copy the tap saves it.
            if (new File(
                    savedPath.append(separator).append(fileName).toString()
            ).exists()) {
                Intrinsics.checkNotNull(recentstory);
                fileName = recentstory.getFileName();
                Intrinsics.checkNotNullExpressionValue(fileName, "recentstory!!.fileName");
                // Any exception while deleting is only logged, and the deleted message is shown
                // either way.
                try {
                    File savedCopy = new File(
                            Intrinsics.stringPlus(Environment.getExternalStorageDirectory().getAbsolutePath(), "/")
                                    + MyApplication.getInstance().getString(R.string.app_name)
                                    + separator
                                    + fileName
                    );
                    if (savedCopy.exists()) {
                        savedCopy.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyApplication.showSnackbar(this, coordinatorlayout, "Story has been deleted!!!");
                return;
            }
            // With no existing copy the file is handed to the app's gallery-save helper and the
            // saved message is shown.
            MyApplication.saveFileToGallery(this, filePath);
            MyApplication.showSnackbar(this, coordinatorlayout, "Story has been saved!!!");
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * This hides the toolbar and buttons in
     * landscape. It runs only if the activity handles configuration changes itself rather than
     * being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        // Other orientation values leave the toolbar and buttons as they are.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intrinsics.checkNotNull(toolbar);
            toolbar.setVisibility(View.GONE);
            Intrinsics.checkNotNull(bottombtnlayout);
            bottombtnlayout.setVisibility(View.GONE);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Intrinsics.checkNotNull(toolbar);
            toolbar.setVisibility(View.VISIBLE);
            Intrinsics.checkNotNull(bottombtnlayout);
            bottombtnlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared ad-suppression flag on every return to the front, undoing the false set
        // just before a share intent is started.
        SharedPrefs.suppressAds = true;
    }
}
