/*
 * Opens the detail player for one feed within a list. The music and hash tag overloads each get a
 * DataSource from TagPageListModuleBridge and hand it to the core overload. That overload appends
 * the items, sets the start index and starts the detail intent.
 */
package search.recommend;

import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.module.impl.tag.TagPageListModuleBridge;

import app.player.page.PhotoPageParams;
import app.proxy.ProxyRegistry;
import app.activity.BaseActivity;
import app.core.data.source.DataSource;

import java.util.Iterator;
import java.util.List;

public final class FeedNavigator {

    /** Open detail. */
    public static void openDetail(Activity activity, Feed feed, List<Feed> items, Music music) {
        DataSource pageList = buildMusicPageList(music, items);
        openDetail(activity, feed, items, pageList);
    }

    /** Open detail. */
    public static void openDetail(Activity activity, Feed feed, List<Feed> items, String name, String tag) {
        DataSource pageList = buildHashTagPageList(name, tag, items);
        openDetail(activity, feed, items, pageList);
    }

    /** Open detail. */
    public static void openDetail(Activity activity, Feed feed, List<Feed> items, DataSource pagedList) {
        // indexOf compares with Feed.equals and gives -1 when feed is not in items; that -1 is
        // passed on unchanged as the page index.
        int index = items.indexOf(feed);
        Iterator<Feed> iterator = items.iterator();

        while (iterator.hasNext()) {
            Feed item = iterator.next();
            pagedList.add(item);
        }

        PhotoPageParams.PhotoPageParamsBuilder builder =
                new PhotoPageParams.PhotoPageParamsBuilder(2);
        builder.setShowSinglePage(false);
        builder.setPageList(pagedList);
        builder.setPageIndex(index);
        PhotoPageParams params = builder.build();
        // The next line casts activity to BaseActivity, so any other Activity throws
        // ClassCastException. The start uses request code 0 and no callback.
        Intent intent = ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(params);
        ((BaseActivity) activity).startActivityForCallback(intent, 0, null);
    }

    /** Build music page list. */
    public static DataSource buildMusicPageList(Music music, List<Feed> items) {
        return ProxyRegistry.get(TagPageListModuleBridge.class).getMusicPageList(music, items);
    }

    /** Build hash tag page list. */
    public static DataSource buildHashTagPageList(String name, String tag, List<Feed> items) {
        return ProxyRegistry.get(TagPageListModuleBridge.class).getHashTagPageList(name, tag, items);
    }
}
