/*
 * Shows one media item full screen: an image in a zoomable view when type is 1, and a video for
 * any other type. onCreate reads the wrapper and type back from the arguments, and onCreateView
 * shows only one of the two views. That method loads the image through Picasso, or starts the
 * video only if the fragment is the visible page. setMenuVisibility then starts playback when the
 * fragment is made visible and stops it when hidden, so hidden pages do not keep playing.
 */
package com.wellelin.teligramweb.Fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.PhotoWrapper;
import com.ortiz.touchview.TouchImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public class ClearFullScreenFragment extends Fragment implements View.OnClickListener {

    public VideoView videoView;
    /**
     * 1 selects the image branch; 0, the default, and every other value take the video branch.
     */
    public int type = 0;
    public TouchImageView imageview;
    public PhotoWrapper photoWrapper;

    /**
     * The framework rebuilds fragments through this constructor, so nothing is set here and the
     * state comes from the arguments in onCreate.
     */
    public ClearFullScreenFragment() {

    }

    /**
     * The values also go into the arguments, so a fragment rebuilt through the no-arg constructor
     * reads them back in onCreate.
     */
    public ClearFullScreenFragment(PhotoWrapper photoWrapper, int type) {
        this.photoWrapper = photoWrapper;
        this.type = type;
        Bundle args = new Bundle();
        args.putSerializable("storyWrapper", photoWrapper);
        args.putInt("type", type);
        setArguments(args);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when no one called setArguments. The fields then keep their
        // defaults: a null wrapper and type 0, which is the video path.
        if (getArguments() != null) {
            photoWrapper = (PhotoWrapper) getArguments().getSerializable("storyWrapper");
            type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_storyfullscreen, container, false);
        videoView = view.findViewById(R.id.videoView);
        imageview = view.findViewById(R.id.imageview);
        // Both views come from the same layout, so the unused one is hidden here rather than left
        // out.
        if (type == 1) {
            imageview.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            if (photoWrapper == null)
                return view;
            // Load the image into the zoomable view
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11 and later the path is passed as a string, which Picasso parses as
                // a URI. Earlier versions wrap it in a File.
                Picasso.with(getActivity()).load(photoWrapper.getFilePath()).into(imageview, null);
            } else {
                Picasso.with(getActivity()).load(new File(photoWrapper.getFilePath())).into(imageview, null);
            }


        } else {
            videoView.setVisibility(View.VISIBLE);
            imageview.setVisibility(View.GONE);
            // A page that is not yet visible skips autoplay. Playback then begins later through
            // setMenuVisibility(true).
            if (!getUserVisibleHint())
                return view;
            if (photoWrapper == null)
                return view;
            playVideo();


        }

        return view;
    }


    /**
     * Builds a new MediaController on every call. The prepared listener is registered before the
     * URI is set, so start() and show() run only once the player has finished preparing.
     */
    private void playVideo() {
        try {


            MediaController mMediaController = new MediaController(getActivity());

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                    mMediaController.show();
                }
            });
            videoView.setMediaController(mMediaController);
            mMediaController.setMediaPlayer(videoView);
            // The path is parsed as a URI on every SDK version here, unlike the image branch.
            videoView.setVideoURI(Uri.parse(photoWrapper.getFilePath()));
            videoView.requestFocus();
        } catch (Exception e) {
        }
    }


    /**
     * If this runs before onCreateView, videoView is still null. The hide branch checks for that,
     * and the show branch fails inside playVideo's own try, so the failure stays there.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        try {
            if (visible) {

                playVideo();
            } else {
                if (videoView != null)
                    videoView.stopPlayback();
            }

            // super is called after the play or stop step. If that step throws, the outer catch
            // skips super as well.
            super.setMenuVisibility(visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }
}
