/*
 * Lists the users who liked a feed. Each row has an avatar, a name, the user's description and a
 * follow button. There is one view type, so every row uses the same layout and the same four
 * presenters. The Feed is stored as extra 100, where FollowButtonPresenter reads it to log follow
 * and unfollow actions.
 */
package app.detail.comment2;

import android.view.View;
import android.view.ViewGroup;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.detail.comment.item.CommentContentPresenter;
import app.detail.comment.item.FollowButtonPresenter;
import app.detail.comment.item.UserAvatarPresenter;
import app.detail.comment.item.UserNamePresenter;
import app.util.ViewUtils;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;

public class LikeAdapter extends ItemAdapter<User> {

  public LikeAdapter(Feed feed) {
    putExtra(100, feed);
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.item_comment_like);
  }

  @Override
  public BaseViewHolder<User> createPresenter(int viewType) {
    BaseViewHolder<User> bvh = new BaseViewHolder<>();
    bvh.addPresenter(R.id.iv_comment_avatar, new UserAvatarPresenter());
    bvh.addPresenter(R.id.tv_comment_username, new UserNamePresenter());
    bvh.addPresenter(R.id.tv_comment_content, new CommentContentPresenter());
    // The follow presenter is attached to the tv_edit_profile view. It uses that whole view as its
    // button.
    bvh.addPresenter(R.id.tv_edit_profile, new FollowButtonPresenter());
    return bvh;
  }
}
