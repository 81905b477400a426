package app.feed.report;

import android.text.TextUtils;

import app.log.event.LogBuilders;
import com.dalrario.kwik.log.realtime.RealShowLogCoverParams;
import com.dalrario.kwik.model.Feed;
import lib.client.logging.proto.event.message.nano.ElementPackage;

/**
 * Turns a cover that really showed into a task log: the feed item at its position in the list it
 * came from, with how its image was served and how long that took.
 */
public final class RealShowCoverCache {
    private static final RealShowCoverCache INSTANCE = new RealShowCoverCache();

    public static RealShowCoverCache getInstance() {
        return INSTANCE;
    }

    public static class CoverRequest {
        public final Feed feed;
        public final RealShowLogCoverParams params;
        public int position;
        public int sourceId;

        public CoverRequest(Feed feed, RealShowLogCoverParams params) {
            this.feed = feed;
            this.params = params;
        }
    }

    public void buildRealShow(CoverRequest request) {
        ElementPackage element = new ElementPackage();
        element.name = request.feed.getPhotoId();
        element.index = request.position;
        element.value = request.sourceId;
        if (request.feed.mPassBack != null && !TextUtils.isEmpty(request.feed.mPassBack.value)) {
            element.params = request.feed.mPassBack.value;
        }
        element.unit = TextUtils.isEmpty(request.params.source) ? "" : request.params.source;
        element.remark = TextUtils.isEmpty(request.params.url) ? "" : request.params.url;
        element.level = request.params.success ? 1 : 2;
        LogBuilders.newTaskBuilder().setTimestamp(request.params.costMillis).setNetworkOverride(element).send();
    }
}
