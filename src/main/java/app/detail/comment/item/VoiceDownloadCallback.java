/*
 * Receives the result of a voice-comment download for one presenter. On success it plays the
 * downloaded file. On failure it resets the chip icon.
 */
package app.detail.comment.item;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.util.ToastUtil;

import download.manager.DownloadListener2;
import download.manager.DownloadTask;
import app.voice.VoicePlayer;
import netinfo.NetworkUtils2;

import java.io.IOException;

public class VoiceDownloadCallback extends DownloadListener2 {
    public final VoicePresenter presenter;

    public VoiceDownloadCallback(VoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(DownloadTask task) throws IOException {
        super.onSuccess(task);
        // The local path is stored before play is called. This lets VoicePlayerCallback.onStart
        // recognise the playback as belonging to this row.
        VoicePresenter.setVoiceUrl(presenter, task.getFilePath());
        VoicePlayer.INSTANCE.play(task.getFilePath());
    }

    @Override
    public void onError(DownloadTask task, Throwable e) {
        super.onError(task, e);
        VoicePresenter.updateIconState(presenter, false);
        // The error toast appears only when the device is offline. Other failures only reset the
        // icon.
        if (!NetworkUtils2.isNetworkConnected()) {
            ToastUtil.error(R.string.network_unavailable);
        }
    }
}
