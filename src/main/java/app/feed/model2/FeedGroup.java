/*
 * Groups feeds with an enabled flag. hasRoom stays true while fewer than nine feeds are held, and
 * getNames returns their photo ids in list order.
 */
package app.feed.model2;

import com.dalrario.kwik.model.Feed;

import app.feed.user.FeedUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedGroup {

    public List<Feed> feeds = new ArrayList<>();

    public boolean enabled;

    public boolean hasRoom() {
        return feeds.size() < 9;
    }

    public List<String> getNames() {
        List<String> res = new ArrayList<>(9);
        for (Feed feed : feeds) {
            res.add(FeedUtils.getPhotoId(feed));
        }
        return res;
    }

}
