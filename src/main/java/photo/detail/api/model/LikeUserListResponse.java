/*
 * Gson model of a like-list page; getItems hands "likeUsers" to PagedResponse and is null when
 * that key is absent.
 */
package photo.detail.api.model;

import com.dalrario.kwik.model.User;

import app.feed.response.PagedResponse;

import java.util.List;

public class LikeUserListResponse extends PagedResponse<User> {

    @com.google.gson.annotations.SerializedName("likeUsers")
    public List<User> mUsers;

    @Override
    public List<User> getItems() {
        return mUsers;
    }
}
