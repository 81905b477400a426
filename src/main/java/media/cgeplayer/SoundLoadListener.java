package media.cgeplayer;

import android.media.SoundPool;

public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SoundEffectPlayer owner;

    public SoundLoadListener(SoundEffectPlayer soundEffectPlayer) {
        this.owner = soundEffectPlayer;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int i, int i2) {
        // The first argument is the sample id that later plays; a failed load (nonzero status)
        // leaves none, 0. The flag marks the load as finished and is set before notify, so a
        // prepare that checks it afterwards skips waiting.
        SoundEffectPlayer.setStreamId(this.owner, i2 == 0 ? i : 0);
        SoundEffectPlayer.getLoaded(this.owner).set(true);
        synchronized (SoundEffectPlayer.getLock(this.owner)) {
            SoundEffectPlayer.getLock(this.owner).notify();
        }
    }
}
