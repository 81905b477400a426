/*
 * Maps events from the shared VoicePlayer to one row's chip icon. Each event's name is compared
 * with the row's local file path, voiceUrl. Complete, pause and stop events for that file show the
 * idle icon, and a start event for it shows the playing icon.
 */
package app.detail.comment.item;

import download.manager.DownloadManager;
import app.voice.VoicePlayer;

import java.util.Objects;

public class VoicePlayerCallback implements VoicePlayer.VoiceStateListener {
    public final VoicePresenter presenter;

    public VoicePlayerCallback(VoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete(String name) {
        if (Objects.equals(name, VoicePresenter.getVoiceUrl(presenter))) {
            VoicePresenter.updateIconState(presenter, false);
        }
    }

    @Override
    public void onPause(String name) {
        if (Objects.equals(name, VoicePresenter.getVoiceUrl(presenter))) {
            VoicePresenter.updateIconState(presenter, false);
        }
    }

    /**
     * A start for any other file means another row took over the shared player. This row then
     * deletes its own pending download task and goes idle, so only one chip at a time shows as
     * playing.
     */
    @Override
    public void onStart(String name) {
        if (Objects.equals(name, VoicePresenter.getVoiceUrl(presenter))) {
            VoicePresenter.updateIconState(presenter, true);
        } else {
            DownloadManager.getInstance().deleteTask(VoicePresenter.getDownloadTaskId(presenter));
            VoicePresenter.updateIconState(presenter, false);
        }
    }

    @Override
    public void onStop(String name) {
        if (Objects.equals(name, VoicePresenter.getVoiceUrl(presenter))) {
            VoicePresenter.updateIconState(presenter, false);
        }
    }
}
