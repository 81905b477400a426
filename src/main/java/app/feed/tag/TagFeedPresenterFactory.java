/*
 * Builds the item views and presenter sets for the tag feed list. The view type picks both the
 * layout and the presenter set. Type 3 gets a lighter card, and every other type gets the full
 * card, which includes the mp3 download and ringtone presenters. In each branch,
 * DeviceConfig.isUVideo selects the author and action presenters. The inherited feedLoader,
 * commentRecorder and tagId are handed to the presenters that take them.
 */
package app.feed.tag;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.Feed;

import app.bridge.DeviceConfig;
import app.card.base.BaseViewHolder;
import app.feed.card.FeedBadgePresenter2;
import app.feed.single.SingleFeedAdapter;
import app.feed.card2.CommentPresenter;
import app.feed.card2.FeedBadgePresenter;
import app.feed.card2.CoverPresenter;
import app.feed.card2.FeedAuthorPresenter;
import app.feed.card2.FeedCoverPresenter;
import app.feed.card2.FeedCoverPresenter2;
import app.feed.card2.FeedLikePresenter;
import app.feed.card2.FeedMorePresenter;
import app.feed.card2.FeedSharePresenter;
import app.feed.card2.FeedTitlePresenter;
import app.feed.card2.FeedTopLayoutPresenter;
import app.feed.item.actions.MusicNamePresenter;
import app.feed.card2.ReEditPresenter;
import app.feed.item.actions.SubjectPresenter;
import app.feed.card2.TemplateButtonPresenter;
import app.feed.card2.TopLayoutPresenter;
import app.feed.item.actions.FeedDetailPresenter;
import app.feed.item.actions.FeedMoreItem;
import app.feed.item.actions.LikePresenter;
import app.feed.item.actions.ShareAllPresenter;
import app.android.core.feed.list.single.card.actions.TagActionPresenter;
import app.feed.item.actions.TemplatePresenter;
import app.feed.item.actions.UserInfoPresenter;
import app.feed.item.actions.WhatsAppSharePresenter;
import feed.music.util.FeedMusicHelper;
import app.feed.tag.ringtone.DownloadPresenter;
import app.feed.tag.ringtone.RingtonePresenter;
import app.player.view.FeedPlayerController;
import app.util.ViewUtils;

public class TagFeedPresenterFactory extends SingleFeedAdapter {

  public TagFeedPresenterFactory(int feedLayoutStyle, FeedPlayerController playerController) {
    super(feedLayoutStyle, playerController);
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    // The same viewType == 3 test is used in createPresenter. Keep the two in step, or presenters
    // will look up view ids that the inflated layout lacks.
    return ViewUtils.inflate(parent, FeedMusicHelper.getMusicItemLayout(viewType == 3));
  }

  @Override
  public BaseViewHolder<Feed> createPresenter(int viewType) {
    BaseViewHolder<Feed> holder;

    if (viewType == 3) {
      // Type 3 cards get cover, subject, title, top layout, more and badge presenters only, so
      // they have no download or ringtone controls.
      holder = (BaseViewHolder<Feed>) new BaseViewHolder<Feed>()
          .addPresenter(0, new FeedCoverPresenter())
          .addPresenter(0, new SubjectPresenter())
          .addPresenter(0, new FeedTitlePresenter(feedLoader))
          .addPresenter(0, new CoverPresenter())
          .addPresenter(0, new TopLayoutPresenter())
          .addPresenter(0, new FeedMorePresenter())
          .addPresenter(0, new FeedBadgePresenter());
      // When isUVideo is set, FeedAuthorPresenter fills the author area; otherwise
      // UserInfoPresenter does.
      if (DeviceConfig.isUVideo) {
        holder.addPresenter(0, new FeedAuthorPresenter());
      } else {
        holder.addPresenter(0, new UserInfoPresenter());
      }
    } else {
      // Every type other than 3 gets the full card. DownloadPresenter and RingtonePresenter find
      // their own views by id in the layout chosen for these types.
      holder = (BaseViewHolder<Feed>) new BaseViewHolder<Feed>()
          .addPresenter(0, new FeedCoverPresenter2(feedLoader))
          .addPresenter(0, new FeedCoverPresenter())
          .addPresenter(0, new FeedTopLayoutPresenter(feedLoader))
          .addPresenter(0, new FeedTitlePresenter(feedLoader))
          .addPresenter(0, new CommentPresenter(feedLoader, commentRecorder))
          .addPresenter(0, new SubjectPresenter())
          .addPresenter(0, new DownloadPresenter())
          .addPresenter(0, new RingtonePresenter())
          .addPresenter(0, new FeedBadgePresenter2())
          .addPresenter(0, new ReEditPresenter(feedLoader));
      // The isUVideo branch adds the card2 action presenters: template button, music name, like,
      // more, share and share-all.
      if (DeviceConfig.isUVideo) {
        holder.addPresenter(0, new FeedAuthorPresenter())
            .addPresenter(0, new TemplateButtonPresenter())
            .addPresenter(0, new MusicNamePresenter())
            .addPresenter(0, new FeedLikePresenter())
            .addPresenter(0, new FeedMorePresenter())
            .addPresenter(0, new FeedSharePresenter(feedLoader))
            .addPresenter(0, new FeedCoverPresenter2(feedLoader))
            .addPresenter(0, new ShareAllPresenter(feedLoader));
      } else {
        // The other branch uses the item-actions presenters. Detail, like and tag-action receive
        // the inherited tagId.
        holder.addPresenter(0, new UserInfoPresenter())
            .addPresenter(0, new TemplatePresenter())
            .addPresenter(0, new FeedDetailPresenter(tagId))
            .addPresenter(0, new FeedMoreItem())
            .addPresenter(0, new LikePresenter(tagId))
            .addPresenter(0, new WhatsAppSharePresenter(feedLoader))
            .addPresenter(0, new ShareAllPresenter(feedLoader))
            .addPresenter(0, new FeedCoverPresenter2(feedLoader))
            .addPresenter(0, new TagActionPresenter(tagId));
      }
    }


    return holder;
  }


}
