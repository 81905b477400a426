/*
 * Gson-bound page of users read from the userViews key; it always reports no further pages.
 */
package share.list;

import com.dalrario.kwik.model.User;

import app.feed.paging.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserShareList implements Pageable<User> {

    /**
     * Gson leaves this null when the key is absent, and getItems then returns null.
     */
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
