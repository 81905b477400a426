/*
 * Lists a feed's comments in three row types: top-level comments, replies (sub-comments) and "more
 * replies" entries. Each type has its own layout and set of presenters. The Feed is stored as
 * extra 100 so that presenters can read it when logging and building menus. loadComments replaces
 * the list and animates the differences through DiffUtil.
 */
package app.detail.comment2;

import android.view.View;
import android.view.ViewGroup;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.detail.comment.item.AuthorMarkPresenter;
import app.detail.comment.item.CommentArrowPresenter;
import app.detail.comment.item.CommentClickPresenter;
import app.detail.comment.item.CommentContentPresenter2;
import app.detail.comment.item.CommentTimePresenter;
import app.detail.comment.item.CommentUsernamePresenter;
import app.detail.comment.item.HotMarkPresenter;
import app.detail.comment.item.LikePresenter;
import app.detail.comment.item.ReplyAvatarPresenter;
import app.detail.comment.item.ReplyCountPresenter;
import app.detail.comment.item.ReplyNamePresenter;
import app.detail.comment.item.SubCommentMorePresenter;
import app.detail.comment.item.VoicePresenter;
import app.util.ViewUtils;
import app.core.recycler.diff.CommentListCallback;
import app.core.recycler.diff.CommentListRequest;

import androidx.recyclerview.widget.DiffUtil;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;

import java.util.List;

public class CommentAdapter extends ItemAdapter<DetailComment> {
  public CommentAdapter(Feed feed) {
    // Presenters read this Feed with getExtra(100). VoiceClickListener and VoiceLongClickListener
    // depend on it.
    putExtra(100, feed);
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    // Type 1 and any unknown type share the default case, so they fall back to the top-level
    // comment layout.
    switch (viewType) {
      case 1:
      default:
        return ViewUtils.inflate(parent, R.layout.item_photo_detail_comment);
      case 2:
        return ViewUtils.inflate(parent, R.layout.item_second_comment);
      case 3:
        return ViewUtils.inflate(parent, R.layout.item_second_comment_more);
    }
  }

  @Override
  public BaseViewHolder<DetailComment> createPresenter(int viewType) {
    BaseViewHolder<DetailComment> bvh = new BaseViewHolder<>();

    // Top-level and reply rows share most presenters. Only top-level rows get the reply count and
    // hot mark. Only replies get the reply-name and arrow presenters.
    switch (viewType) {
      case 1:
      default:
        bvh.addPresenter(0, new CommentClickPresenter());
        bvh.addPresenter(0, new LikePresenter());
        bvh.addPresenter(R.id.iv_comment_avatar, new ReplyAvatarPresenter());
        bvh.addPresenter(R.id.tv_comment_username, new CommentUsernamePresenter());
        bvh.addPresenter(R.id.tv_comment_reply_count, new ReplyCountPresenter());
        bvh.addPresenter(R.id.iv_comment_author_mark, new AuthorMarkPresenter());
        bvh.addPresenter(R.id.iv_comment_hot_mark, new HotMarkPresenter());
        bvh.addPresenter(R.id.tv_comment_time, new CommentTimePresenter());
        bvh.addPresenter(R.id.tv_comment_content, new CommentContentPresenter2());
        bvh.addPresenter(R.id.tv_voice_content, new VoicePresenter());
        break;
      case 2:
        bvh.addPresenter(0, new CommentClickPresenter());
        bvh.addPresenter(0, new LikePresenter());
        bvh.addPresenter(0, new ReplyNamePresenter());
        bvh.addPresenter(R.id.iv_comment_avatar, new ReplyAvatarPresenter());
        bvh.addPresenter(R.id.iv_comment_author_mark, new AuthorMarkPresenter());
        bvh.addPresenter(R.id.tv_comment_username, new CommentUsernamePresenter());
        bvh.addPresenter(R.id.iv_comment_arrow, new CommentArrowPresenter());
        bvh.addPresenter(R.id.tv_comment_time, new CommentTimePresenter());
        bvh.addPresenter(R.id.tv_comment_content, new CommentContentPresenter2());
        bvh.addPresenter(R.id.tv_voice_content, new VoicePresenter());
        break;
      case 3:
        // The "more" row gets the adapter itself, which lets its presenter act on the list.
        bvh.addPresenter(0, new SubCommentMorePresenter(this));
        break;
    }
    return bvh;
  }

  @Override
  public int getItemViewType(int position) {
    DetailComment item = getItem(position);
    // mIsMore is checked first, so a "more" entry is type 3 even if it is also a sub-comment.
    if (item.getComment().mIsMore) {
      return 3;
    }

    if (item.isSubComment()) {
      return 2;
    } else {
      return 1;
    }
  }

  public void loadComments(List<DetailComment> comments) {
    // Diff against the current items first, then replace them and dispatch the changes
    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CommentListRequest(getItems2(), comments), true);
    CommentListCallback callback = new CommentListCallback(this, recyclerView);
    // Items are replaced before the updates are dispatched, so rows bound during the dispatch read
    // the new list.
    setItems(comments);
    diffResult.dispatchUpdatesTo(callback);
  }
}
