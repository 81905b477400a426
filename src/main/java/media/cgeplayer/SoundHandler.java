/*
 * Executes the sound player's numbered commands on its HandlerThread and tracks when each playing
 * stream should finish. The code learns of a stream's end only from a timer: each play schedules a
 * finish message after the probed duration and records its due time in finishTimes. Pause converts
 * due times into remaining times and cancels the finish messages; resume converts them back and
 * reschedules them. The finish message removes a stream from the owner's active set and fires the
 * complete callback.
 */
package media.cgeplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Runs the sound player's commands on its own thread:
 * 1 prepare, 2 play, 3 pause, 4 resume, 5 stream finished, 6 stop all, 7 volume, 8 rate.
 */
public class SoundHandler extends Handler {
    public final SoundEffectPlayer owner;
    /**
     * Stream id mapped to the uptime, in milliseconds, at which its finish message is due.
     */
    private final Map<Integer, Long> finishTimes = new HashMap<>();
    /**
     * Stream id mapped to the milliseconds it had left when paused; filled by case 3 and emptied
     * by case 4.
     */
    private final Map<Integer, Long> remainingTimes = new HashMap<>();

    public SoundHandler(SoundEffectPlayer soundEffectPlayer, Looper looper) {
        super(looper);
        this.owner = soundEffectPlayer;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Probing blocks first; only then does this wait for the pool load that init
                // started.
                SoundEffectPlayer.setSoundDuration(this.owner, SoundEffectPlayer.probeDuration((String) message.obj));
                synchronized (SoundEffectPlayer.getLock(this.owner)) {
                    // Checking the flag under the lock before waiting means a notify that already
                    // happened doesn't leave this thread waiting forever.
                    if (!SoundEffectPlayer.getLoaded(this.owner).get()) {
                        try {
                            SoundEffectPlayer.getLock(this.owner).wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (SoundEffectPlayer.getStreamId(this.owner) == 0) {
                    // The load failed (see SoundLoadListener): an error (1, unknown), not prepared.
                    if (this.owner.errorCallback != null) {
                        this.owner.errorCallback.onError(1, "load failed");
                    }
                    return;
                }
                // The prepared callback runs on this handler thread.
                if (SoundEffectPlayer.getPreparedCallback(this.owner) != null) {
                    SoundEffectPlayer.getPreparedCallback(this.owner).onPrepared();
                    return;
                }
                return;
            case 2:
                // Plays the loaded sample at the stored volumes, with priority 0, no loop and rate
                // 1.0; the returned stream id is tracked.
                int play = SoundEffectPlayer.getSoundPool(this.owner).play(SoundEffectPlayer.getStreamId(this.owner), SoundEffectPlayer.getLeftVolume(this.owner), SoundEffectPlayer.getRightVolume(this.owner), 0, 0, 1.0f);
                SoundEffectPlayer.getActiveStreams(this.owner).add(Integer.valueOf(play));
                // play posts this with sendEmptyMessage, so arg1 is 0 and a finish is always
                // scheduled. Example: duration 1500 ms, played at uptime 10000, finish due at
                // 11500.
                if (message.arg1 >= 0) {
                    SoundEffectPlayer.getHandler(this.owner).sendMessageDelayed(Message.obtain((Handler) null, 5, Integer.valueOf(play)), SoundEffectPlayer.getSoundDuration(this.owner));
                    this.finishTimes.put(Integer.valueOf(play), Long.valueOf(SystemClock.uptimeMillis() + SoundEffectPlayer.getSoundDuration(this.owner)));
                    return;
                }
                return;
            case 3:
                // Example: paused at uptime 10600 with a finish due at 11500 leaves 900 ms; max
                // turns a finish already past due into 0.
                long pausedAt = SystemClock.uptimeMillis();
                // Removes every pending finish at once; resume rebuilds them from remainingTimes.
                SoundEffectPlayer.getHandler(this.owner).removeMessages(5);
                for (Map.Entry<Integer, Long> pausedEntry : this.finishTimes.entrySet()) {
                    this.remainingTimes.put(pausedEntry.getKey(), Long.valueOf(Math.max(0L, pausedEntry.getValue().longValue() - pausedAt)));
                }
                this.finishTimes.clear();
                for (Integer num : (Set<Integer>) SoundEffectPlayer.getActiveStreams(this.owner)) {
                    if (num != null) {
                        SoundEffectPlayer.getSoundPool(this.owner).pause(num.intValue());
                    }
                }
                return;
            case 4:
                long resumedAt = SystemClock.uptimeMillis();
                // Example: resumed at uptime 20000 with 900 ms left gives a finish due at 20900,
                // posted 900 ms ahead.
                for (Map.Entry<Integer, Long> resumedEntry : this.remainingTimes.entrySet()) {
                    this.finishTimes.put(resumedEntry.getKey(), Long.valueOf(resumedAt + resumedEntry.getValue().longValue()));
                    SoundEffectPlayer.getHandler(this.owner).sendMessageDelayed(Message.obtain((Handler) null, 5, resumedEntry.getKey()), resumedEntry.getValue().longValue());
                }
                this.remainingTimes.clear();
                for (Integer num2 : (Set<Integer>) SoundEffectPlayer.getActiveStreams(this.owner)) {
                    if (num2 != null) {
                        SoundEffectPlayer.getSoundPool(this.owner).resume(num2.intValue());
                    }
                }
                return;
            case 5:
                // The finished stream id travels in obj (see case 2).
                int finishedStream = ((Integer) message.obj).intValue();
                // A stream already stopped by message 6, or not tracked, is ignored, so each
                // stream completes at most once.
                if (!SoundEffectPlayer.getActiveStreams(this.owner).remove(Integer.valueOf(finishedStream))) {
                    return;
                }
                this.finishTimes.remove(Integer.valueOf(finishedStream));
                SoundEffectPlayer.getSoundPool(this.owner).stop(finishedStream);
                if (SoundEffectPlayer.getCompleteCallback(this.owner) != null) {
                    SoundEffectPlayer.getCompleteCallback(this.owner).onComplete();
                    return;
                }
                return;
            case 6:
                // Stops every stream and clears both time maps and any pending finish messages, so
                // stopped streams never report completion.
                for (Integer num3 : (Set<Integer>) SoundEffectPlayer.getActiveStreams(this.owner)) {
                    if (num3 != null) {
                        SoundEffectPlayer.getSoundPool(this.owner).stop(num3.intValue());
                    }
                }
                SoundEffectPlayer.getActiveStreams(this.owner).clear();
                SoundEffectPlayer.getHandler(this.owner).removeMessages(5);
                this.finishTimes.clear();
                this.remainingTimes.clear();
                return;
            case 7:
                // Turns hundredths back into gains; the gains apply to the active streams and are
                // kept for future plays.
                SoundEffectPlayer.setLeftVolume(this.owner, ((float) message.arg1) / 100.0f);
                SoundEffectPlayer.setRightVolume(this.owner, ((float) message.arg2) / 100.0f);
                for (Integer num4 : (Set<Integer>) SoundEffectPlayer.getActiveStreams(this.owner)) {
                    if (num4 != null) {
                        SoundEffectPlayer.getSoundPool(this.owner).setVolume(num4.intValue(), SoundEffectPlayer.getLeftVolume(this.owner), SoundEffectPlayer.getRightVolume(this.owner));
                    }
                }
                return;
            case 8:
                // Applied only to streams already playing.
                SoundEffectPlayer.setPlayRate(this.owner, ((Float) message.obj).floatValue());
                for (Integer num5 : (Set<Integer>) SoundEffectPlayer.getActiveStreams(this.owner)) {
                    if (num5 != null) {
                        SoundEffectPlayer.getSoundPool(this.owner).setRate(num5.intValue(), SoundEffectPlayer.getPlayRate(this.owner));
                    }
                }
                return;
            default:
                return;
        }
    }
}
