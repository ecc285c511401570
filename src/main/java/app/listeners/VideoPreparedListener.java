/*
 * Starts playback once the video of a RecentStoryFullActivity has been prepared, and shows the
 * supplied media controls at the same moment. The activity's videoView must be set before
 * preparation completes, or the not-null check throws.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.widget.MediaController;
import android.widget.VideoView;

import com.wellelin.teligramweb.Activities.RecentStoryFullActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final RecentStoryFullActivity activity;

    public final MediaController controller;

    public VideoPreparedListener(RecentStoryFullActivity activity, MediaController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(controller, "$mMediaController");
        VideoView videoView = activity.videoView;
        Intrinsics.checkNotNull(videoView);
        videoView.start();
        controller.show();
    }
}
