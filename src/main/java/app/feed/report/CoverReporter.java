package app.feed.report;

import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.model.Feed;

import java.util.List;

public final class CoverReporter {
    /**
     * shown is the list of feeds whose cover was already reported in this list; a feed is reported
     * once per list.
     */
    public static void reportCover(Feed feed, int position, RealShowCoverParamsBuilder builder, List shown) {
        if (shown.contains(feed)) {
            return;
        }
        shown.add(feed);
        RealShowCoverCache.CoverRequest request = new RealShowCoverCache.CoverRequest(feed, builder.buildCoverParams());
        request.position = position;
        RealShowCoverCache.getInstance().buildRealShow(request);
    }
}
