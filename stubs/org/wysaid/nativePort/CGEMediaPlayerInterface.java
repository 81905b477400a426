/* Stand-in for wysaid CGE (android-gpuimage-plus) media player contract: what the engine asks of a player it draws from. */
package org.wysaid.nativePort;

public interface CGEMediaPlayerInterface {
    interface OnPreparedCallback {
        void onPrepared();
    }

    interface OnCompleteCallback {
        void onComplete();
    }

    interface OnErrorCallback {
        void onError(int what, String extra);
    }

    boolean init();

    void play();

    void pause();

    void resume();

    void release();

    void render();

    void seekTo(float seconds);

    boolean isPlaying();

    boolean isLooping();

    void setLooping(boolean looping);

    float getCurrentPosition();

    float getDuration();

    int getVideoFrame();

    int[] getVideoSize();

    boolean hasFirstVideoFrameArrived();

    void setPlayrate(float rate);

    void setVolume(float left, float right);

    void setOnPreparedCallback(OnPreparedCallback callback);

    void setOnCompleteCallback(OnCompleteCallback callback);

    void setOnErrorCallback(OnErrorCallback callback);

    /** Native callback handles; without the native engine there are none. */
    void setOnPreparedCallback(long handle);

    void setOnCompleteCallback(long handle);

    void setOnErrorCallback(long handle);
}
