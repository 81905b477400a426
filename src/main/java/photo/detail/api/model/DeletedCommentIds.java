/*
 * Gson model of deleted comment ids; the list starts empty, so a response without the key yields
 * an empty list.
 */
package photo.detail.api.model;

import java.util.ArrayList;
import java.util.List;

public class DeletedCommentIds
{
    @com.google.gson.annotations.SerializedName(value = "deleted_comment_ids")
    public List<String> mIds = new ArrayList();
}
