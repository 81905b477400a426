package photo.detail.api.model;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.SubComment;

import app.feed.response.PagedResponse;

import java.util.List;
import java.util.Map;

/**
 * getItems returns only the top-level comments; mSubComments and mSubCommentMap are not part of
 * the paged items.
 */
public class CommentListResponse extends PagedResponse<Comment> {
    @f.g.f.a.c_2(value = "comments")
    public List<Comment> mComments;

    @f.g.f.a.c_2(value = "subCommentsMap")
    public Map<String, SubComment> mSubCommentMap;

    @f.g.f.a.c_2(value = "subComments")
    public List<Comment> mSubComments;

    @Override
    public List<Comment> getItems() {
        return mComments;
    }
}
