/*
 * Loads pages of blocked users. The first page, or any request without an earlier page, sends a
 * null cursor, and later requests send the latest page's cursor. ResponseMapper unwraps each
 * ApiResponse.
 */
package app.core.main.user.blacklist.page;

import app.feed.model.UserBlockInfo;
import app.feed.response.BlockListResponse;
import app.net.paging.PagedResponseHandler;
import user.api.UserApis;
import app.network.ResponseMapper;

import io.reactivex.Observable;

public class BlacklistPresenter extends PagedResponseHandler<BlockListResponse, UserBlockInfo> {
    @Override
    public Observable<BlockListResponse> createObservable() {
        return UserApis.getSettingsApi().queryBlockedUsers(
                (isFirstPage() || getLatestPage() == null) ? null : getLatestPage().getCursor())
                .map(new ResponseMapper<>());
    }
}
