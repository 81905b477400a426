/*
 * Drops network responses whose data list is empty according to CollectionUtils.isEmpty.
 * fromNetwork then completes without a user instead of mapping an empty list.
 */
package app.message.user.cache;

import user.profile.api.UserListResponse;
import app.network2.response.ApiResponse;
import app.util.CollectionUtils;

import io.reactivex.functions.Predicate;

public class NonEmptyResponseFilter implements Predicate<ApiResponse<UserListResponse>> {
    public final UserCache cache;

    public NonEmptyResponseFilter(UserCache cache) {
        this.cache = cache;
    }

    @Override public boolean test(ApiResponse<UserListResponse> resp) {
        return !CollectionUtils.isEmpty(resp.getData().mList);
    }
}
