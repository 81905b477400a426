/*
 * Gson model of one adaptation set: a list of representations and a duration kept as the raw JSON
 * string.
 */
package f.j.d.V.dash;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DashPeriod {
	@SerializedName("representation")
	public List<DashRepresentation> mRepresentations;

	@SerializedName("duration")
	public String mDuration;

	/**
	 * One encoded variant: its URL, frame size, peak and average bitrates, cache key, host and
	 * downloadLen, each read from the JSON key in its annotation.
	 */
	public static final class DashRepresentation {
		@SerializedName("url")
		public String mUrl;
		@SerializedName("width")
		public int mWidth;
		@SerializedName("height")
		public int mHeight;
		@SerializedName("maxBitrate")
		public int mMaxBitrate;
		@SerializedName("avgBitrate")
		public int mAvgBitrate;
		@SerializedName("key")
		public String mCacheKey;
		@SerializedName("host")
		public String mHost;
		@SerializedName("downloadLen")
		public long mDownloadLen;
	}
}
