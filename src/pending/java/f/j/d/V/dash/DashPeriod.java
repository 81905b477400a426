package f.j.d.V.dash;

import f.g.f.a.c_2;

import java.util.List;

/**
 * A period's renditions; duration is kept as the raw string.
 */
public final class DashPeriod {
	@c_2("representation")
	public List<DashRepresentation> mRepresentations;

	@c_2("duration")
	public String mDuration;

	public static final class DashRepresentation {
		@c_2("url")
		public String mUrl;
		@c_2("width")
		public int mWidth;
		@c_2("height")
		public int mHeight;
		@c_2("maxBitrate")
		public int mMaxBitrate;
		@c_2("avgBitrate")
		public int mAvgBitrate;
		@c_2("key")
		public String mCacheKey;
		@c_2("host")
		public String mHost;
		@c_2("downloadLen")
		public long mDownloadLen;
	}
}
