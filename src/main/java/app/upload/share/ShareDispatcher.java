/*
 * Builds a FeedGroup from feeds and opens the share UI for it: either the general chooser or one
 * platform directly. Remote feeds are shared as Feed objects with share mode 10, local feeds as
 * file paths with mode 9.
 */
package app.upload.share;

import android.net.Uri;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.status.base.R;

import app.activity.BaseActivity;
import app.feed.user.FeedUtils;
import app.share2.Share;
import app.share2.ShareFactory;
import app.music.model.FeedGroup;

import java.util.ArrayList;
import java.util.List;

public final class ShareDispatcher {

	public static void shareWithPlatform(BaseActivity activity, List<Feed> feeds, boolean isLocalType, boolean isWhatsapp, boolean isStatusFeed) {
		int feedType = isStatusFeed ? 23 : 24;
		// Zero means no target platform, which makes both share methods call show() instead of
		// shareToPlatform.
		int platformType = 0;
		if(isWhatsapp){
			platformType = R.id.platform_id_whatsapp;
		}
		if (isLocalType) {
			sharePaths(activity, feeds, platformType, feedType);
		} else {
			shareFeeds(activity, feeds, platformType, feedType);
		}
	}

	public static void shareFeeds(BaseActivity activity, List<Feed> feeds, int platform, int feedType) {
		FeedGroup feedGroup = new FeedGroup(feedType);
		feedGroup.feeds = new ArrayList<>(feeds);
		Share share = ShareFactory.createShare(activity, feedGroup, 10);
		if (platform != 0) {
			share.shareToPlatform(platform, null);
		} else {
			share.show();
		}
	}

	public static void sharePaths(BaseActivity activity, List<Feed> feeds, int platform, int feedType) {
		List<String> paths = new ArrayList<>();
		for (Feed feed : feeds) {
			// Each path comes from the feed's play URL, so a local file URI yields its filesystem
			// path; the paths go into tags, not into feeds.
			String videoUrl = FeedUtils.getPlayUrl(feed).mUrl;
			String path = Uri.parse(videoUrl).getPath();
			paths.add(path);
		}
		FeedGroup feedGroup = new FeedGroup(feedType);
		feedGroup.tags = new ArrayList<>(paths);
		Share share = ShareFactory.createShare(activity, feedGroup, 9);
		if (platform != 0) {
			share.shareToPlatform(platform, null);
		} else {
			share.show();
		}
	}
}
