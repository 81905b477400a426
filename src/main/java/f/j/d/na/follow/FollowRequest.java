/*
 * Builds a follow or unfollow API call for one user. Chained setters attach optional tracking
 * values, and the result is mapped and then observed on the main scheduler.
 */
package f.j.d.na.follow;

import com.dalrario.kwik.entity.QUser;

import app.feed.response.EmptyResult;
import app.net.api.ApiClient;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;

import io.reactivex.Observable;

public class FollowRequest {

    public final QUser user;
    /**
     * Defaults to "_", and setPrefix and setSuffix ignore null, so these two are always sent
     * non-null.
     */
    public String prefix = "_";
    public String suffix = "_";

    public String referer;
    public String pageId;
    public String sourceId;
    public String source;

    public FollowRequest(QUser user) {
        this.user = user;
    }

    public FollowRequest setSuffix(String suffix) {
        if (suffix != null) {
            this.suffix = suffix;
        }
        return this;
    }

    public FollowRequest setPrefix(String prefix) {
        if (prefix != null) {
            this.prefix = prefix;
        }
        return this;
    }

    /**
     * Unlike prefix and suffix, these setters store null as given.
     */
    public FollowRequest setReferer(String referer) {
        this.referer = referer;
        return this;
    }

    public FollowRequest setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public FollowRequest setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public FollowRequest setSource(String source) {
        this.source = source;
        return this;
    }

    public Observable<EmptyResult> requestFollow(boolean follow) {
        return ApiClient.getApiService()
                .follow(user.getUserId(), user.getToken(), follow ? 1 : 2, source, pageId, sourceId, prefix, suffix, referer)
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

}
