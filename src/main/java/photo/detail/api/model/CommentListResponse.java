/*
 * Gson model of a comment-list page; getItems hands only the top-level "comments" list to
 * PagedResponse, so subComments and subCommentsMap are read only through the fields. Absent keys
 * leave fields null.
 */
package photo.detail.api.model;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.SubComment;

import app.feed.response.PagedResponse;

import java.util.List;
import java.util.Map;

public class CommentListResponse extends PagedResponse<Comment> {
    @com.google.gson.annotations.SerializedName(value = "comments")
    public List<Comment> mComments;

    @com.google.gson.annotations.SerializedName(value = "subCommentsMap")
    public Map<String, SubComment> mSubCommentMap;

    @com.google.gson.annotations.SerializedName(value = "subComments")
    public List<Comment> mSubComments;

    @Override
    public List<Comment> getItems() {
        return mComments;
    }
}
