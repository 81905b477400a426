/*
 * Turns player events into buffering-indicator calls on a BufferPresenter. Buffering start, errors
 * and a newly set data source request the indicator. Buffering end, the first rendered frame,
 * completion and preparing a data source hide it. isBuffering remembers a buffering phase that has
 * not ended, so that onStart can request the indicator again.
 */
package app.talrolia.player;

import static android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
import static android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
import static android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

public class BufferEventListener extends EmptyPlayerListener {
    public final BufferPresenter bufferPresenter;

    /**
     * Set on MEDIA_INFO_BUFFERING_START and cleared on buffering end or rendering start. It is
     * read only in onStart.
     */
    public boolean isBuffering;

    public BufferEventListener(BufferPresenter bufferPresenter) {
        this.bufferPresenter = bufferPresenter;
    }

    @Override
    public void onPrepareDataSource(Player.DeferredScope scope, DataSource source) {
        bufferPresenter.hideBuffer();
    }

    @Override
    public void onDataSourceSet(DataSource source) {
        bufferPresenter.showBuffer();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        bufferPresenter.hideBuffer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests the indicator again if buffering began and had not ended when playback started.
        if (isBuffering) {
            bufferPresenter.showBuffer();
        }
    }

    @Override
    public void onError(int what, int extra) {
        bufferPresenter.showBuffer();
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case MEDIA_INFO_BUFFERING_START:
                isBuffering = true;
                bufferPresenter.showBuffer();
                break;

            // The first rendered video frame counts as the end of buffering too, so the indicator
            // hides even if no buffering-end info arrives. Any other info code has no effect.
            case MEDIA_INFO_VIDEO_RENDERING_START:
            case MEDIA_INFO_BUFFERING_END:
                isBuffering = false;
                bufferPresenter.hideBuffer();
                break;
        }
    }
}
