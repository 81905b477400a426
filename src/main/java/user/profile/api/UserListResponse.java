/*
 * Response body for the profile list call. Gson fills mList from the userViews field, and hasMore
 * always returns false, so paging stops after one page.
 */
package user.profile.api;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.User;

import app.feed.paging.Pageable;

import java.util.List;

public class UserListResponse implements Pageable<User> {
    @SerializedName("userViews")
    public List<User> mList;

    @Override
    public List<User> getItems() {
        return mList;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
