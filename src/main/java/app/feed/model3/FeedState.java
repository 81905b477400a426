/*
 * Mutable per-item record pairing a feed with its list position; type starts at 0 and status at 9
 * until their setters change them.
 */
package app.feed.model3;

import com.dalrario.kwik.model.Feed;

public class FeedState {

    //原始数据
    public Feed feed;
    //位置
    public int position;
    //item类型
    public int type = 0;
    public int status = 9;

    public FeedState(Feed feed, int position) {
        this.feed = feed;
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
