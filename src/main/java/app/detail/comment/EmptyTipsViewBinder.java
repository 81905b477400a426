/*
 * Empty state for the comment list: it inflates the empty tips layout and puts the feed author's
 * avatar in its icon, reading the feed through DetailCommentFragment.getFeed.
 */
package app.detail.comment;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiImageView;

import app.sheet.PlaceholderManager;
import app.page.BaseRecyclerFragment;
import app.util.ViewUtils;

public class EmptyTipsViewBinder extends PlaceholderManager {
  public final DetailCommentFragment fragment;
  public KwaiImageView icon;

  public EmptyTipsViewBinder(DetailCommentFragment fragment, BaseRecyclerFragment host) {
    super(host);
    this.fragment = fragment;
  }

  @Override
  public View createEmptyView(ViewGroup parent) {
    return ViewUtils.inflate(parent, R.layout.comment_tips_empty);
  }

  @Override
  public void onEmptyViewCreated(View view) {
    this.icon = (KwaiImageView) view.findViewById(R.id.icon);
    // The feed is read when the empty view is created, so the fragment's onCreate must already
    // have set it from the arguments.
    this.icon.setUserAvatar(DetailCommentFragment.getFeed(fragment).mUser, 200);
  }
}
