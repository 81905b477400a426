/*
 * Plain holder for a cached flag and the PlayUrlInfo of a video.
 */
package f.j.d.V.stat;

import f.j.d.V.source.PlayUrlInfo;

public class VideoState {
	public boolean isCached;
	public PlayUrlInfo playUrlInfo;
}
