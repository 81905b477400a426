/*
 * Gson reads the experiment flags from the nested "config" object; a missing object leaves mConfig
 * null, and missing numbers stay 0.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of go/config/experiment.
 */
public class ExperimentConfigHolder {

    @SerializedName("config")
    public ExperimentConfig mConfig;

    public static class ExperimentConfig {
        @SerializedName("ratingDialogTriggerSource")
        public int mRatingDialogTriggerSource;
        @SerializedName("nativeCachePreloadDurationMs")
        public long mNativeCachePreloadDurationMs;
    }
}
