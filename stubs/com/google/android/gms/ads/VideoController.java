// Stand-in for Google Mobile Ads' video controller: placeholder ads carry no video.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoLifecycleCallbacks callbacks;
    private boolean muted;

    public boolean hasVideoContent() {
        return false;
    }

    public void play() {
    }

    public void pause() {
    }

    public void mute(boolean mute) {
        muted = mute;
        if (callbacks != null) {
            callbacks.onVideoMute(mute);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    /** Whether the ad's video is playing (obfuscated name as the caller uses it): no video here. */
    public boolean c() {
        return false;
    }

    /** Called before new lifecycle callbacks are set (obfuscated name): nothing plays, nothing to reset. */
    public void a() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }
}
