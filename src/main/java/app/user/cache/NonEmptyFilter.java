/*
 * Lets a profile response through only when its data list has entries, so an empty list makes
 * fetchFromNetwork emit nothing and UserExtractor never runs for it.
 */
package app.user.cache;

import share.list.UserShareList;
import app.network2.response.ApiResponse;
import app.util.CollectionUtils;

import io.reactivex.functions.Predicate;

public class NonEmptyFilter implements Predicate<ApiResponse<UserShareList>> {
    public final UserCache cache;

    public NonEmptyFilter(UserCache cache) {
       this.cache = cache;
    }

    @Override
    public boolean test(ApiResponse<UserShareList> usuareListApiResponse) {
        return !CollectionUtils.isEmpty(usuareListApiResponse.getData().mList);
    }
}
