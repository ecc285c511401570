/*
 * Binds the cleaner screen's views into fields of TelegramCleanerActivity using the ButterKnife
 * Unbinder pattern: the constructor performs every lookup once against the given root view, and
 * unbind undoes the only listener it installs. Only the back button is required and clickable.
 * Every other view comes from findViewById and is cast to its field's type, so an absent ID leaves
 * the field null, while a view of another class throws IllegalStateException naming the field.
 * unbind nulls backbtnView, so it can run only once.
 */
package com.wellelin.teligramweb.Activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Utils.SquareImageView;

public final class TelegramCleanerActivity_ViewBinding implements Unbinder {
    /**
     * Holds the same view as the activity's backbtn field, so unbind can detach the click listener
     * without reaching into the activity.
     */
    public View backbtnView;

    /**
     * Neither argument may be null: the activity receives every field write, and view is the root
     * searched for each ID.
     */
    public TelegramCleanerActivity_ViewBinding(final TelegramCleanerActivity telegramCleanerActivity, View view) {
        // The back button goes through Utils.findRequiredView and is bound before every other field. Its quoted
        // label names the click method, not a field.
        this.backbtnView = Utils.findRequiredView(view, R.id.backbtn, "method 'onViewClicked'");
        telegramCleanerActivity.backbtn = Utils.castView(this.backbtnView, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the
        // main thread, so a rapid double tap calls onViewClicked once.
        this.backbtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Calls the no-argument onViewClicked, unlike the other binders, which pass the
                // tapped view.
                telegramCleanerActivity.onViewClicked();
            }
        });
        // findViewById may return null and castView passes null through, so each lookup from here
        // on is optional. A lookup depends on no other, so the order of these lines does not
        // matter.
        telegramCleanerActivity.totalsizetxt = Utils.castView(view.findViewById(R.id.totalsizetxt), R.id.totalsizetxt, "field 'totalsizetxt'", TextView.class);
        telegramCleanerActivity.imagessize = Utils.castView(view.findViewById(R.id.imagessize), R.id.imagessize, "field 'imagessize'", TextView.class);
        telegramCleanerActivity.videossize = Utils.castView(view.findViewById(R.id.videossize), R.id.videossize, "field 'videossize'", TextView.class);
        telegramCleanerActivity.audiosize = Utils.castView(view.findViewById(R.id.audiosize), R.id.audiosize, "field 'audiosize'", TextView.class);
        telegramCleanerActivity.documentssize = Utils.castView(view.findViewById(R.id.documentssize), R.id.documentssize, "field 'documentssize'", TextView.class);
        // The field filessize is bound from ID filesssssize. The quoted label names the field, and
        // it is what a failed cast reports.
        telegramCleanerActivity.filessize = Utils.castView(view.findViewById(R.id.filesssssize), R.id.filesssssize, "field 'filessize'", TextView.class);
        telegramCleanerActivity.coordinatorlayout = Utils.castView(view.findViewById(R.id.coordinatorlayout), R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
        // Five per-category colour layouts plus the enclosing colorlayout, all typed LinearLayout.
        telegramCleanerActivity.imagecolorlayout = Utils.castView(view.findViewById(R.id.imagecolorlayout), R.id.imagecolorlayout, "field 'imagecolorlayout'", LinearLayout.class);
        telegramCleanerActivity.videocolorlayout = Utils.castView(view.findViewById(R.id.videocolorlayout), R.id.videocolorlayout, "field 'videocolorlayout'", LinearLayout.class);
        telegramCleanerActivity.audiocolorlayout = Utils.castView(view.findViewById(R.id.audiocolorlayout), R.id.audiocolorlayout, "field 'audiocolorlayout'", LinearLayout.class);
        telegramCleanerActivity.documentcolorlayout = Utils.castView(view.findViewById(R.id.documentcolorlayout), R.id.documentcolorlayout, "field 'documentcolorlayout'", LinearLayout.class);
        telegramCleanerActivity.filecolorlayout = Utils.castView(view.findViewById(R.id.filecolorlayout), R.id.filecolorlayout, "field 'filecolorlayout'", LinearLayout.class);
        telegramCleanerActivity.colorlayout = Utils.castView(view.findViewById(R.id.colorlayout), R.id.colorlayout, "field 'colorlayout'", LinearLayout.class);
        // Size and count texts for each category are interleaved here. Each is a TextView, so a
        // layout that uses another widget class at these IDs fails the cast.
        telegramCleanerActivity.imagesizebtntxt = Utils.castView(view.findViewById(R.id.imagesizebtntxt), R.id.imagesizebtntxt, "field 'imagesizebtntxt'", TextView.class);
        telegramCleanerActivity.videosizebtntxt = Utils.castView(view.findViewById(R.id.videosizebtntxt), R.id.videosizebtntxt, "field 'videosizebtntxt'", TextView.class);
        telegramCleanerActivity.audiosizebtntxt = Utils.castView(view.findViewById(R.id.audiosizebtntxt), R.id.audiosizebtntxt, "field 'audiosizebtntxt'", TextView.class);
        telegramCleanerActivity.audiocounttxt = Utils.castView(view.findViewById(R.id.audiocounttxt), R.id.audiocounttxt, "field 'audiocounttxt'", TextView.class);
        telegramCleanerActivity.documentsizebtntxt = Utils.castView(view.findViewById(R.id.documentsizebtntxt), R.id.documentsizebtntxt, "field 'documentsizebtntxt'", TextView.class);
        telegramCleanerActivity.documentcounttxt = Utils.castView(view.findViewById(R.id.documentcounttxt), R.id.documentcounttxt, "field 'documentcounttxt'", TextView.class);
        telegramCleanerActivity.filesizebtntxt = Utils.castView(view.findViewById(R.id.filesizebtntxt), R.id.filesizebtntxt, "field 'filesizebtntxt'", TextView.class);
        telegramCleanerActivity.filecounttxt = Utils.castView(view.findViewById(R.id.filecounttxt), R.id.filecounttxt, "field 'filecounttxt'", TextView.class);
        telegramCleanerActivity.imagecounttxt = Utils.castView(view.findViewById(R.id.imagecounttxt), R.id.imagecounttxt, "field 'imagecounttxt'", TextView.class);
        // The four image thumbnails must be SquareImageView or a subclass; a plain ImageView at
        // these IDs throws.
        telegramCleanerActivity.imageview1 = Utils.castView(view.findViewById(R.id.imageview1), R.id.imageview1, "field 'imageview1'", SquareImageView.class);
        telegramCleanerActivity.imageview2 = Utils.castView(view.findViewById(R.id.imageview2), R.id.imageview2, "field 'imageview2'", SquareImageView.class);
        telegramCleanerActivity.imageview3 = Utils.castView(view.findViewById(R.id.imageview3), R.id.imageview3, "field 'imageview3'", SquareImageView.class);
        telegramCleanerActivity.imageview4 = Utils.castView(view.findViewById(R.id.imageview4), R.id.imageview4, "field 'imageview4'", SquareImageView.class);
        telegramCleanerActivity.imagecountimgtxt = Utils.castView(view.findViewById(R.id.imagecountimgtxt), R.id.imagecountimgtxt, "field 'imagecountimgtxt'", TextView.class);
        telegramCleanerActivity.imageboxlayout = Utils.castView(view.findViewById(R.id.imageboxlayout), R.id.imageboxlayout, "field 'imageboxlayout'", LinearLayout.class);
        telegramCleanerActivity.toolbar = Utils.castView(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Only img1, img2, img3 and img5 are bound, in that mixed order; no img4 field is written.
        telegramCleanerActivity.img2 = Utils.castView(view.findViewById(R.id.img2), R.id.img2, "field 'img2'", ImageView.class);
        telegramCleanerActivity.img1 = Utils.castView(view.findViewById(R.id.img1), R.id.img1, "field 'img1'", ImageView.class);
        telegramCleanerActivity.img3 = Utils.castView(view.findViewById(R.id.img3), R.id.img3, "field 'img3'", ImageView.class);
        telegramCleanerActivity.img5 = Utils.castView(view.findViewById(R.id.img5), R.id.img5, "field 'img5'", ImageView.class);
        telegramCleanerActivity.arr1 = Utils.castView(view.findViewById(R.id.arr1), R.id.arr1, "field 'arr1'", ImageView.class);
        telegramCleanerActivity.videocounttxt = Utils.castView(view.findViewById(R.id.videocounttxt), R.id.videocounttxt, "field 'videocounttxt'", TextView.class);
        telegramCleanerActivity.arr2 = Utils.castView(view.findViewById(R.id.arr2), R.id.arr2, "field 'arr2'", ImageView.class);
        // The four video thumbnails follow the same SquareImageView rule as the image ones.
        telegramCleanerActivity.videoview1 = Utils.castView(view.findViewById(R.id.videoview1), R.id.videoview1, "field 'videoview1'", SquareImageView.class);
        telegramCleanerActivity.videoview2 = Utils.castView(view.findViewById(R.id.videoview2), R.id.videoview2, "field 'videoview2'", SquareImageView.class);
        telegramCleanerActivity.videoview3 = Utils.castView(view.findViewById(R.id.videoview3), R.id.videoview3, "field 'videoview3'", SquareImageView.class);
        telegramCleanerActivity.videoview4 = Utils.castView(view.findViewById(R.id.videoview4), R.id.videoview4, "field 'videoview4'", SquareImageView.class);
        telegramCleanerActivity.videocountimgtxt = Utils.castView(view.findViewById(R.id.videocountimgtxt), R.id.videocountimgtxt, "field 'videocountimgtxt'", TextView.class);
        telegramCleanerActivity.videoboxlayout = Utils.castView(view.findViewById(R.id.videoboxlayout), R.id.videoboxlayout, "field 'videoboxlayout'", LinearLayout.class);
        telegramCleanerActivity.arrow = Utils.castView(view.findViewById(R.id.arrow), R.id.arrow, "field 'arrow'", ImageView.class);
        telegramCleanerActivity.arrow2 = Utils.castView(view.findViewById(R.id.arrow2), R.id.arrow2, "field 'arrow2'", ImageView.class);
        // The image and video cards are typed LinearLayout, while the audio, document and files
        // cards below are RelativeLayout, so the layout XML must use those exact classes.
        telegramCleanerActivity.imagecardview = Utils.castView(view.findViewById(R.id.imagecardview), R.id.imagecardview, "field 'imagecardview'", LinearLayout.class);
        telegramCleanerActivity.videocardview = Utils.castView(view.findViewById(R.id.videocardview), R.id.videocardview, "field 'videocardview'", LinearLayout.class);
        telegramCleanerActivity.audiocardview = Utils.castView(view.findViewById(R.id.audiocardview), R.id.audiocardview, "field 'audiocardview'", RelativeLayout.class);
        // FrameLayout container and a CardView host, both written as optional fields like the
        // rest.
        telegramCleanerActivity.ad_view_container = Utils.castView(view.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'ad_view_container'", FrameLayout.class);
        telegramCleanerActivity.nativeadshomelayout = Utils.castView(view.findViewById(R.id.nativeadshomelayout), R.id.nativeadshomelayout, "field 'nativeadshomelayout'", CardView.class);
        telegramCleanerActivity.documentcardview = Utils.castView(view.findViewById(R.id.documentcardview), R.id.documentcardview, "field 'documentcardview'", RelativeLayout.class);
        telegramCleanerActivity.filescardview = Utils.castView(view.findViewById(R.id.filescardview), R.id.filescardview, "field 'filescardview'", RelativeLayout.class);
        // Duplicate-file size text and card; both are optional, and neither gets a listener.
        telegramCleanerActivity.duplicatefilesizebtntxt = Utils.castView(view.findViewById(R.id.duplicatefilesizebtntxt), R.id.duplicatefilesizebtntxt, "field 'duplicatefilesizebtntxt'", TextView.class);
        telegramCleanerActivity.duplicatecardview = Utils.castView(view.findViewById(R.id.duplicatecardview), R.id.duplicatecardview, "field 'duplicatecardview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Detaching first, then nulling, lets the view and its listener be collected independently
        // of this binder.
        backbtnView.setOnClickListener(null);
        backbtnView = null;
    }
}
