/*
 * Loads pages of friend users from the API for a paged list. Each response is unwrapped by
 * ResponseMapper, then passed through ResponseSanitizer, which tags every returned user with
 * weight 4. The size of its user list is then saved to AppPreferences. The cursor of the latest
 * page selects the next page.
 */
package f.j.d.U.fetch;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.bridge.AppPreferences;
import app.net.api.ApiClient;
import app.net.paging.PagedResponseHandler;
import app.feed.response.ContactsUserResponse;
import app.proxy.ProxyRegistry;
import app.network.ResponseMapper;
import app.util.CollectionUtils;

import io.reactivex.Observable;

public class FriendsPager extends PagedResponseHandler<ContactsUserResponse, QUser> {
    /**
     * Sets weight 4 on every item; CaptionPresenter adds a caption prefix for users with that
     * weight. A null response, or one with an empty item list, is returned unchanged.
     */
    public static ContactsUserResponse applyUserFlags(ContactsUserResponse response) {
        if (!(response == null || CollectionUtils.isEmpty(response.getItems()))) {

            for (QUser user : response.getItems()) {
                user.setWeight(4);
            }
        }

        return response;
    }

    @Override
    public Observable<ContactsUserResponse> createObservable() {
        final LoginModuleBridge loginBridge = ProxyRegistry.get(LoginModuleBridge.class);

        String accessToken = loginBridge.getFacebookForwardText();
        String cursor = null;
        // Only page forward when not refreshing and a previous page exists
        if (!isFirstPage() && getLatestPage() != null) {
            cursor = getLatestPage().mCursor;
        }

        return ApiClient.getApiService().getFacebookKwaiFriends(accessToken, cursor)
                .map(new ResponseMapper<>())
                .map(ResponseSanitizer.INSTANCE)
                .doOnNext(response -> {
                    if (response != null && response.mUsers != null) {
                        AppPreferences.setFacebookFriendsNum(response.mUsers.size());
                    }
                });
    }
}
