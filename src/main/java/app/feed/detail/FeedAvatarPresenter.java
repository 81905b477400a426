/*
 * Builds the empty-state view of the feed detail list: an inflated tips layout, pulled up 50 dp,
 * whose icon shows the avatar of the feed's author. createEmptyView and onEmptyViewCreated both
 * look up the icon and set the avatar, reading the user through FeedDetailFragment.getFeed. The
 * detail fragment's feed must therefore already be set when either one runs.
 */
package app.feed.detail;

import android.view.View;
import android.view.ViewGroup;

import app.sheet.PlaceholderManager;
import app.page.BaseRecyclerFragment;
import app.util.DensityUtils;
import app.util.ViewUtils;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiImageView;

/**
 * 空状态下展示作者头像
 */
public class FeedAvatarPresenter extends PlaceholderManager {

  public final FeedDetailFragment detailFragment;
  public KwaiImageView avatarView;

  public FeedAvatarPresenter(FeedDetailFragment detailFragment, BaseRecyclerFragment fragment) {
    super(fragment);
    this.detailFragment = detailFragment;
  }

  @Override
  public View createEmptyView(ViewGroup parent) {
    View emptyView = ViewUtils.inflate(parent, R.layout.comment_tips_empty);
    // The cast assumes tips_root sits inside a FrameLayout; any other parent type makes this line
    // throw ClassCastException.
    android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams)
        emptyView.findViewById(com.dalrario.kwik.feed.R.id.tips_root).getLayoutParams();
    // A negative top margin moves the tips block 50 dp upward, converted to pixels for the current
    // screen density.
    lp.topMargin = -DensityUtils.dpToPx(50.0F);
    avatarView = emptyView.findViewById(R.id.icon);
    avatarView.setUserAvatar(FeedDetailFragment.getFeed(detailFragment).mUser, 200);
    return emptyView;
  }

  @Override
  public void onEmptyViewCreated(View emptyView) {
    avatarView = emptyView.findViewById(R.id.icon);
    avatarView.setUserAvatar(FeedDetailFragment.getFeed(detailFragment).mUser, 200);
  }
}
