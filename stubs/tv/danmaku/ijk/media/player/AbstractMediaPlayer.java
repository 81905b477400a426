// Stand-in for ijkplayer's AbstractMediaPlayer: keeps the listeners and hands events to them.
package tv.danmaku.ijk.media.player;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    protected void notifyOnPrepared() {
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    protected void notifyOnCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    protected void notifyOnSeekComplete() {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }
    }

    protected void notifyOnVideoSizeChanged(int width, int height) {
        if (videoSizeChangedListener != null) {
            // ijkplayer hands the stream's real sample aspect ratio to this callback, but this
            // stub takes only the width and height and always passes 1 and 1, so listeners treat
            // pixels as square.
            videoSizeChangedListener.onVideoSizeChanged(this, width, height, 1, 1);
        }
    }

    protected boolean notifyOnError(int what, int extra) {
        return errorListener != null && errorListener.onError(this, what, extra);
    }

    protected boolean notifyOnInfo(int what, int extra) {
        return infoListener != null && infoListener.onInfo(this, what, extra);
    }
}
