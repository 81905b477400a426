/*
 * Tests whether a PageLabel applies to a detail feed and which numbered kind it carries.
 * matchesFeed is the shared check: both arguments non-null, photo ids equal under
 * TextUtils.equals, and count not -1. Each matchesTypeN adds count == N, and resetType sets count
 * to -1 so every matcher fails afterwards.
 */
package app.detail.helpers;

import android.text.TextUtils;

import app.player.page.PageLabel;
import com.dalrario.kwik.detail.DetailFeed;

public final class FeedStates {
    public static boolean matchesFeed(DetailFeed feed, PageLabel pageLabel) {
        // TextUtils.equals treats two null ids as equal, so a feed and a label that both lack an
        // id still match.
        return feed != null
                && pageLabel != null
                && TextUtils.equals(feed.getPhotoId(), pageLabel.text)
                && pageLabel.count != -1;
    }

    public static boolean matchesType0(DetailFeed feed, PageLabel pageLabel) {
        // Example: a label whose text equals the feed's photo id, with count 0, passes here and
        // fails every other matcher.
        return matchesFeed(feed, pageLabel) && pageLabel.count == 0;
    }

    public static boolean matchesType1(DetailFeed feed, PageLabel pageLabel) {
        return matchesFeed(feed, pageLabel) && pageLabel.count == 1;
    }

    public static boolean matchesType2(DetailFeed feed, PageLabel pageLabel) {
        return matchesFeed(feed, pageLabel) && pageLabel.count == 2;
    }

    public static boolean matchesType3(DetailFeed feed, PageLabel pageLabel) {
        return matchesFeed(feed, pageLabel) && pageLabel.count == 3;
    }

    public static boolean matchesType4(DetailFeed feed, PageLabel pageLabel) {
        return matchesFeed(feed, pageLabel) && pageLabel.count == 4;
    }

    public static boolean matchesType6(DetailFeed feed, PageLabel pageLabel) {
        return matchesFeed(feed, pageLabel) && pageLabel.count == 6;
    }

    public static boolean matchesType7(DetailFeed feed, PageLabel pageLabel) {
        return matchesFeed(feed, pageLabel) && pageLabel.count == 7;
    }

    public static void resetType(PageLabel pageLabel) {
        if (pageLabel != null) {
            // -1 makes the label match no feed
            pageLabel.count = -1;
        }
    }
}
