/*
 * Carries the list fragment, the hosting activity and an optional comment, which the comment-page
 * presenters read.
 */
package app.detail.fragment.holder;

import com.dalrario.kwik.model.Comment;

import app.activity.BaseActivity;
import app.page.BaseRecyclerFragment;

public class CommentContext {
    public BaseRecyclerFragment host;
    public BaseActivity commentHost;
    public Comment comment;
}
