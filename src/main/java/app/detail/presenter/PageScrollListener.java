/*
 * When the page really changes (old and new index differ), clears the owner's commentSent flag and
 * schedules the comment prompt again for the new page.
 */
package app.detail.presenter;

import com.dalrario.kwik.detail.widget.PageRecyclerView;

public class PageScrollListener
  implements PageRecyclerView.PageChangeListener {
  public final CommentInputPresenter owner;

  public PageScrollListener(CommentInputPresenter owner) {
    this.owner = owner;
  }

  @Override public void onPageChanged(PageRecyclerView view, int lastPageIndex, int currentPageIndex) {
    if (currentPageIndex == lastPageIndex) return;
    owner.commentSent = false;
    owner.showCommentPromptDelayed();
  }
}
