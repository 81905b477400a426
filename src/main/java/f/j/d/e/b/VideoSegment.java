package f.j.d.e.b;

import com.google.gson.annotations.SerializedName;

/**
 * One recorded clip of a record session; times are milliseconds on the session's timeline.
 */
public final class VideoSegment {
    @SerializedName("videoPath")
    public String mVideoPath;
    @SerializedName("startTime")
    public int mStartTime;
    @SerializedName("endTime")
    public int mEndTime;
    @SerializedName("width")
    public int mWidth;
    @SerializedName("height")
    public int mHeight;
    @SerializedName("avgFps")
    public float mAvgFps;
    @SerializedName("minFps")
    public float mMinFps;
    @SerializedName("maxFps")
    public float mMaxFps;
    @SerializedName("avgBitrate")
    public float mAvgBitrate;
}
