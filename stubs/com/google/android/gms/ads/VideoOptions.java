// Stand-in for Google Mobile Ads' video options.
package com.google.android.gms.ads;

public final class VideoOptions {
    private final boolean startMuted;
    private final boolean customControlsRequested;

    private VideoOptions(boolean startMuted, boolean customControlsRequested) {
        this.startMuted = startMuted;
        this.customControlsRequested = customControlsRequested;
    }

    public boolean getStartMuted() {
        return startMuted;
    }

    public boolean getCustomControlsRequested() {
        return customControlsRequested;
    }

    public static final class Builder {
        private boolean startMuted = true;
        private boolean customControlsRequested;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public Builder setCustomControlsRequested(boolean requested) {
            this.customControlsRequested = requested;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted, customControlsRequested);
        }
    }
}
