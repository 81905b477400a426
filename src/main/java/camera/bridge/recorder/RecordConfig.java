/*
 * Mutable holder for one recording's settings: the constructor sets output path and enabled flag,
 * and the defaults are quality 0, not muted, speed 1.0, start time 0 and kDefault mode. Only
 * speed, quality and muted have setters, but every field is public.
 */
package camera.bridge.recorder;

import com.kwai.camerasdk.models.RecordMode;

public class RecordConfig {
    public String outputPath;
    public boolean enabled;
    public int quality = 0;
    public boolean muted = false;
    public float speed = 1.f;
    public long startTimeMs = 0;
    public RecordMode recordMode = RecordMode.kDefault;

    public RecordConfig(String outputPath, boolean enabled) {
        this.outputPath = outputPath;
        this.enabled = enabled;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public RecordMode getRecordMode() {
        return recordMode;
    }

    public int getQuality() {
        return quality;
    }

    public float getSpeed() {
        return speed;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getOutputPath() {
        return outputPath;
    }
}
