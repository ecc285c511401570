// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.VideoOptions (not served on
// Maven Central): how a native ad's video starts.
package com.google.android.gms.ads;

public final class VideoOptions {

    final boolean startMuted;

    VideoOptions(Builder builder) {
        this.startMuted = builder.startMuted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
