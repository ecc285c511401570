/*
 * Shows one story item full screen: a zoomable image when type is 1, and a video for any other
 * type. The wrapper and type are kept only in fields set by the two-argument constructor. A
 * fragment built through the no-arg constructor has a null wrapper and type 0, so it shows an
 * empty video view. onCreateView picks the view and autoplays only on the visible page, and
 * setMenuVisibility starts or stops playback as the fragment is shown or hidden.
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
import com.wellelin.teligramweb.Wrapper.StoryWrapper;
import com.ortiz.touchview.TouchImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public class GalleryFullScreenFragment extends Fragment implements View.OnClickListener {

    public VideoView videoView;
    public int type = 0;
    public TouchImageView imageview;
    public StoryWrapper storyWrapper;

    public GalleryFullScreenFragment() {

    }

    public GalleryFullScreenFragment(StoryWrapper storyWrapper, int type) {
        this.storyWrapper = storyWrapper;
        this.type = type;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_storyfullscreen, container, false);
        videoView = view.findViewById(R.id.videoView);
        imageview = view.findViewById(R.id.imageview);
        // Both views are in the layout, so the one not used is hidden here.
        if (type == 1) {
            imageview.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            if (storyWrapper == null)
                return view;
            // Load the image into the zoomable view
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11 and later the path is a URI string, and Picasso parses it as such.
                // Older versions load it as a File.
                Picasso.with(getActivity()).load(storyWrapper.getFilePath()).into(imageview, null);
            } else {
                Picasso.with(getActivity()).load(new File(storyWrapper.getFilePath())).into(imageview, null);
            }

        } else {
            videoView.setVisibility(View.VISIBLE);
            imageview.setVisibility(View.GONE);
            // Pages that are not yet visible wait for setMenuVisibility(true) to start playback.
            if (!getUserVisibleHint())
                return view;
            if (storyWrapper == null)
                return view;

            playVideo();
        }

        return view;
    }


    /**
     * A new MediaController is built on each call. The prepared listener is set before the URI so
     * playback starts only after preparation finishes.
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
            // The path is parsed as a URI whatever the SDK version.
            videoView.setVideoURI(Uri.parse(storyWrapper.getFilePath()));
            videoView.requestFocus();
        } catch (Exception e) {
        }
    }


    /**
     * Show calls playVideo, whose own catch absorbs a call made before the view exists. Hide stops
     * playback only when videoView has been created.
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
