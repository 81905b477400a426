/*
 * Adapter for single-column feed cards. Items whose Operation type is "HASH_TAG" or "H5" get view
 * type 3 and an operation layout; all others use the parent's type and a regular feed layout. Both
 * the layout and the set of presenters depend on DeviceConfig.isUVideo. Presenters that need the
 * player share one controller, and the comment presenter shares a SeenStore that setItems clears
 * and the fragment saves and restores.
 */
package app.feed.single;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Operation;

import app.bridge.DeviceConfig;
import app.card.base.BaseViewHolder;
import app.feed.home2.HomeFeedAdapter;
import app.feed.card2.CommentPresenter;
import app.feed.card2.CoverPresenter;
import app.feed.card2.FeedAuthorPresenter;
import app.feed.card2.FeedBadgePresenter;
import app.feed.card2.FeedCoverPresenter;
import app.feed.card2.FeedCoverPresenter2;
import app.feed.card2.FeedDownloadPresenter;
import app.feed.card2.FeedLeftTextPresenter;
import app.feed.card2.FeedLikePresenter;
import app.feed.card2.FeedLogoPresenter;
import app.feed.card2.FeedMorePresenter;
import app.feed.card2.FeedSharePresenter;
import app.feed.card2.FeedTitlePresenter;
import app.feed.card2.FeedTopLayoutPresenter;
import app.feed.item.actions.MusicNamePresenter;
import app.feed.card2.ReEditPresenter;
import app.feed.item.actions.SubjectPresenter;
import app.feed.card2.TemplateButtonPresenter;
import app.core.main.feed.home.single.card.TitlePresenter;
import app.feed.card2.TopLayoutPresenter;
import app.feed.item.actions.DownloadButtonPresenter;
import app.feed.item.actions.FeedCommentPresenter;
import app.feed.item.actions.FeedDetailPresenter;
import app.feed.item.actions.FeedMoreItem;
import app.feed.item.actions.LikePresenter;
import app.feed.item.actions.LogoPresenter;
import app.feed.item.actions.ShareAllPresenter;
import app.feed.item.actions.SingleFeedCoverPresenter;
import app.feed.item.actions.UserInfoPresenter;
import app.feed.item.actions.WhatsAppSharePresenter;
import app.seen.SeenStore;
import app.player.view.FeedPlayerController;
import media.player.feed.FeedPlayer;
import app.util.ViewUtils;

import java.util.List;

public class SingleFeedAdapter extends HomeFeedAdapter<Feed> {
  /**
   * Holds the value BaseFeedFragment passes from getContentLayoutId(); it goes to LikePresenter
   * and FeedDetailPresenter.
   */
  public final int tagId;
  /**
   * The fragment's player controller, shared by every presenter constructed with it; declared as a
   * raw type.
   */
  public final FeedPlayerController feedLoader;
  /**
   * The two-argument constructor sets this to 1.
   */
  public final int mode;
  /**
   * Not final, so the fragment can swap in a restored store. Presenters created before a swap keep
   * the store they were given.
   */
  public SeenStore commentRecorder;

  public SingleFeedAdapter(int tagId, FeedPlayerController<FeedPlayer> player) {
    this(tagId, player, 1);
  }

  public SingleFeedAdapter(int tagId, FeedPlayerController<FeedPlayer> player, int mode) {
    this.tagId = tagId;
    feedLoader = player;
    this.mode = mode;
    commentRecorder = new SeenStore();
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    // Picks one of four layouts: the india variants with isUVideo, otherwise the brazil variants,
    // each split into operation (type 3) and normal items.
    if (DeviceConfig.isUVideo) {
      if (viewType == 3) {
        return ViewUtils.inflate(parent, R.layout.single_feed_operation_item_india);
      }
      return ViewUtils.inflate(parent, R.layout.single_feed_item_india);
    }

    if (viewType == 3) {
      return ViewUtils.inflate(parent, R.layout.single_feed_operation_item_brazil);
    }

    return ViewUtils.inflate(parent, R.layout.single_feed_item_brazil);
  }

  @Override
  public void setItems(List items) {
    super.setItems(items);

    // Cleared after super.setItems, so seen state from the old list does not carry over, including
    // a store restored earlier.
    commentRecorder.clearSeen();
  }

  @Override
  public BaseViewHolder<Feed> createPresenter(int type) {
    // Every presenter is added under key 0, in the listed order.
    BaseViewHolder<Feed> builder = new BaseViewHolder<>();

    if (type == 3) {
      //运营位
      builder.addPresenter(0, new TopLayoutPresenter())
          .addPresenter(0, new FeedMorePresenter())
          .addPresenter(0, new CoverPresenter())
          .addPresenter(0, new FeedBadgePresenter());
      // isUVideo adds feed-style cover, author and logo presenters; otherwise user info and logo
      // presenters. Both branches end with TitlePresenter.
      if (DeviceConfig.isUVideo) {
        builder.addPresenter(0, new FeedCoverPresenter())
            .addPresenter(0, new FeedAuthorPresenter())
            .addPresenter(0, new FeedLogoPresenter())
            .addPresenter(0, new TitlePresenter());
      } else {
        builder.addPresenter(0, new UserInfoPresenter())
            .addPresenter(0, new LogoPresenter())
            .addPresenter(0, new TitlePresenter());
      }
    } else {
      //普通的Feed Item
      builder.addPresenter(0, new FeedTopLayoutPresenter(feedLoader))
          .addPresenter(0, new FeedBadgePresenter())
          .addPresenter(0, new TemplateButtonPresenter())
          .addPresenter(0, new MusicNamePresenter())
          .addPresenter(0, new CommentPresenter(feedLoader, commentRecorder))
          .addPresenter(0, new ReEditPresenter(feedLoader));
      // The isUVideo branch uses the Feed-prefixed presenters, several of them bound to the
      // player. The other branch uses the item.actions set, where LikePresenter and
      // FeedDetailPresenter take tagId.
      if (DeviceConfig.isUVideo) {
        builder.addPresenter(0, new FeedCoverPresenter())
            .addPresenter(0, new FeedAuthorPresenter())
            .addPresenter(0, new SubjectPresenter())
            .addPresenter(0, new FeedLikePresenter())
            .addPresenter(0, new FeedMorePresenter())
            .addPresenter(0, new FeedDownloadPresenter())
            .addPresenter(0, new FeedLogoPresenter())
            .addPresenter(0, new FeedTitlePresenter(feedLoader))
            .addPresenter(0, new FeedSharePresenter(feedLoader))
            .addPresenter(0, new FeedCoverPresenter2(feedLoader))
            .addPresenter(0, new FeedLeftTextPresenter(feedLoader));
      } else {
        builder.addPresenter(0, new UserInfoPresenter())
            .addPresenter(0, new SubjectPresenter())
            .addPresenter(0, new FeedMoreItem())
            .addPresenter(0, new DownloadButtonPresenter())
            .addPresenter(0, new LogoPresenter())
            .addPresenter(0, new SingleFeedCoverPresenter(feedLoader))
            .addPresenter(0, new ShareAllPresenter(feedLoader))
            .addPresenter(0, new LikePresenter(tagId))
            .addPresenter(0, new app.feed.item.actions.TitlePresenter(feedLoader))
            .addPresenter(0, new WhatsAppSharePresenter(feedLoader))
            .addPresenter(0, new FeedCommentPresenter(feedLoader))
            .addPresenter(0, new FeedDetailPresenter(tagId));
      }
    }
    return builder;
  }

  @Override
  public int getItemViewType(int position) {
    // Non-Feed items, Feeds without an Operation and other Operation types fall through to the
    // parent's view type; TextUtils.equals tolerates a null mType.
    Object item = getItem(position);

    if (item instanceof Feed) {
      Operation operation = ((Feed) item).mOperation;
      if (operation != null) {
        String type = operation.mType;
        // Example: mType "H5" returns 3 and inflates the operation layout; mType "VIDEO" or null
        // returns the parent's type.
        if (TextUtils.equals(type, "HASH_TAG") || TextUtils.equals(type, "H5")) {
          return 3;
        }
      }
    }

    return super.getItemViewType(position);
  }

  /**
   * Read by BaseFeedFragment.saveToMap.
   */
  public SeenStore getCommentRecorder() {
    return commentRecorder;
  }

  /**
   * Called from restoreFromMap; affects only presenters created afterwards.
   */
  public void setCommentRecorder(SeenStore commentRecorder) {
    this.commentRecorder = commentRecorder;
  }
}
