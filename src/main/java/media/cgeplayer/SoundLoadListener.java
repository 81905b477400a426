package media.cgeplayer;

import android.media.SoundPool;

public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SoundEffectPlayer owner;

    public SoundLoadListener(SoundEffectPlayer soundEffectPlayer) {
        this.owner = soundEffectPlayer;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The sample id is the one that later plays; a failed load (nonzero status)
        // leaves none, 0. The flag marks the load as finished and is set before notify, so a
        // prepare that checks it afterwards skips waiting.
        SoundEffectPlayer.setStreamId(this.owner, status == 0 ? sampleId : 0);
        SoundEffectPlayer.getLoaded(this.owner).set(true);
        synchronized (SoundEffectPlayer.getLock(this.owner)) {
            SoundEffectPlayer.getLock(this.owner).notify();
        }
    }
}
