/*
 * Shows a feed's comments in a recycler list with refresh turned off. onCreate reads the feed and
 * the optional target comment from the arguments into a CommentContext that also points back at
 * this fragment and its activity. The adapter, the CommentListPresenter over a CommentReplyLoader,
 * and the page presenter all read those values. An empty list shows EmptyTipsViewBinder, and
 * onDestroy unregisters the list presenter from its loader.
 */
package app.detail.comment;

import android.os.Bundle;
import android.view.View;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;

import app.activity.BaseActivity;
import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import app.page.state.EmptyStatePresenter;
import app.detail.comment2.CommentAdapter;
import app.detail.fragment.holder.CommentContext;
import app.detail.fragment.holder.CommentPagePresenters;
import app.presenter.BasePresenter;
import app.core.data.source.DataSource;

public class DetailCommentFragment extends BaseRecyclerFragment<DetailComment> {
  /**
   * Context passed to the page presenter's bind; it holds the target comment, this fragment and
   * the activity.
   */
  public CommentContext commentPresenter;
  /**
   * Created and bound once per view in onViewCreated, then destroyed and cleared in onDestroyView,
   * so each new view gets a fresh one.
   */
  public BasePresenter pagePresenter;
  public Feed feed;

  public static Feed getFeed(DetailCommentFragment fragment) {
    return fragment.feed;
  }

  public BasePresenter createPagePresenter() {
    return new CommentPagePresenters();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.commentPresenter = new CommentContext();
    // Without arguments, the feed and comment stay null, and the adapter, loader and page
    // presenter then receive null.
    if (getArguments() != null) {
      this.feed = (Feed) getArguments().getParcelable("key_feed");
      this.commentPresenter.comment = (Comment) getArguments().getParcelable("key_comment");
    }

    this.commentPresenter.host = this;
    // The cast requires a BaseActivity host, and it is read as early as onCreate.
    this.commentPresenter.commentHost = (BaseActivity) getActivity();
  }

  @Override
  public boolean isRefreshEnabled() {
    return false;
  }

  /**
   * Reads feed, so it must run after the arguments are read in onCreate().
   */
  @Override
  public ItemAdapter<DetailComment> createAdapter() {
    return new CommentAdapter(this.feed);
  }

  @Override
  public DataSource<?, DetailComment> createPresenter() {
    // Like createAdapter, this reads the fields set in onCreate; the loader gets a null comment
    // when key_comment was not supplied.
    return new CommentListPresenter(new CommentReplyLoader(this.feed, this.commentPresenter.comment));
  }

  @Override
  public EmptyStatePresenter createStateView() {
    return new EmptyTipsViewBinder(this, this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The cast relies on createPresenter having produced a CommentListPresenter.
    if (this.getPresenter() != null) {
      ((CommentListPresenter)this.getPresenter()).destroy();
    }

  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    // The null check keeps a second onViewCreated from creating and binding another presenter
    // before onDestroyView clears the field.
    if (this.pagePresenter == null) {
      this.pagePresenter = this.createPagePresenter();
      this.pagePresenter.create(view);
      this.pagePresenter.bind(this.feed, this.commentPresenter);
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.pagePresenter.destroy();
    this.pagePresenter = null;
  }
}
