/*
 * Writes each volume change into the panel's model and debounces the follow-up. Every change
 * restarts a 100 ms timer, and owner.resetVolume runs only once changes stop for 100 ms.
 */
package app.poster.edit;

import app.poster.edit.params.PosterEditParams;
import music.volume.MusicVolumeFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

/**
 * Overview: 音量变化的实时写入和防抖处理
 */
public class VolumeSavePresenter implements MusicVolumeFragment.VolumeChangeListener {

    public final PosterMusicPanel owner;
    public Disposable timerSubscription;

    public VolumeSavePresenter(PosterMusicPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onVolumeChanged(float newVoice) {
        ((PosterEditParams) owner.getModel()).mVolumeInfo.mVoiceVolume = newVoice;
        scheduleSave();
    }

    @Override
    public void onVolumePreview(float newMusic) {
        ((PosterEditParams) owner.getModel()).mVolumeInfo.mMusicVolume = newMusic;
        scheduleSave();
    }

    public final void scheduleSave() {
        cancelScheduledSave();
        // Changes at 0, 50 and 120 ms give one resetVolume at about 220 ms. Observable.timer emits
        // on RxJava's computation scheduler by default, so resetVolume runs off the main thread,
        // and its errors are ignored.
        timerSubscription = Observable.timer(100L, TimeUnit.MILLISECONDS)
                .doOnNext(v -> owner.resetVolume())
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    public final void cancelScheduledSave() {
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

}
