/*
 * Helpers for video playback. They derive a cache key from a URL, fill a stats JSON object from a
 * feed and its player, and resolve the local file path of a feed's first URL.
 */
package f.j.d.V.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.feed.user.FeedUtils;
import app.media.url.PlayUrlSelector;
import media.player.feed.FeedPlayer;
import app.util.CryptoUtils;
import app.util.file.FileNames;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.RateUrlItem;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

public final class VideoPlayerUtils {
	public static String getCacheKey(String url) {
		// Every key ends with FileNames.SEPARATOR followed by the URL's extension in lower case.
		String urlSuffix = FileNames.SEPARATOR + FileNames.getExtension(url).toLowerCase();
		try {
			Uri uri = Uri.parse(url);
			// Keys are chosen in this order: a non-empty clientCacheKey query value as it is, else
			// md5String of the URL path, else md5String of the whole URL, which is also used when
			// parsing throws. With clientCacheKey=k1, the key is k1 plus the suffix.
			String clientCacheKey = uri.getQueryParameter("clientCacheKey");
			if (!TextUtils.isEmpty(clientCacheKey)) {
				return clientCacheKey + urlSuffix;
			}

			String path = uri.getPath();
			if (!TextUtils.isEmpty(path)) {
				return CryptoUtils.md5String(path) + urlSuffix;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CryptoUtils.md5String(url) + urlSuffix;
	}

	public static void fillStatParams(JsonObject paramMap, Feed feed, FeedPlayer player) {
		boolean isCached = !TextUtils.isEmpty(PlayUrlSelector.selectPlayUrl(feed).url);
		long duration = player.getDuration();
		// Counts each retry as a full pass: retry count 2, duration 10000 and position 3000 give
		// 2*10000 + 3000 = 23000.
		long playDuration = player.getRetryCount() * duration + player.getCurrentPosition();

		paramMap.addProperty("duration", duration);
		paramMap.addProperty("played_duration", playDuration);
		paramMap.addProperty("is_stalled", player.isBuffering());
		paramMap.addProperty("is_cached", isCached);
		paramMap.addProperty("cached_duration", player.getPlayedTime());
		paramMap.addProperty("photo_id", FeedUtils.getPhotoId(feed));
		paramMap.addProperty("author_id", FeedUtils.getUserId(feed));
		paramMap.addProperty("is_download_page", false);
	}

	public static String getLocalPath(List<RateUrlItem> urlItems) {
		CDNUrl urlItem = FeedUtils.firstUrl(urlItems);
		File file = FeedUtils.fileFromUrl(urlItem.mUrl);
		// A null file means the URL is not a local file, and null is returned.
		if (file != null) {
			Log.d("VideoPlayerUtils", "video is local. " + urlItem.mUrl);
			return file.getAbsolutePath();
		}
		return null;
	}
}
