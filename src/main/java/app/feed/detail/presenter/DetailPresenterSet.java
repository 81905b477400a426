/*
 * Assembles the presenters for a feed detail page into one composite, each registered against a
 * view id or 0. The constructor argument decides which presenters fill the five action slots tv_1
 * to tv_5. Everything else is registered for every source, including the author header, title bar,
 * scroll handling, voice tip and category row. RingtonePresenter and WhatsappPlatformPresenter
 * both look up tv_3 internally, and they sit in separate branches, so only one of them is ever
 * added.
 */
package app.feed.detail.presenter;

import com.dalrario.kwik.feed.R;

import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.player.control2.MorePresenter;
import app.feed.player.control2.PlayerLayoutPresenter;
import app.feed.player.control2.SharePresenter;
import app.feed.player.endcard.BackButtonPresenter;
import feed.detail.header.AvatarPresenter;
import feed.detail.header.ChatButtonPresenter;
import feed.detail.header.UserNamePresenter;
import app.presenter.BasePresenter;

public class DetailPresenterSet extends BasePresenter<FeedItem, PlayerHolder> {

  public DetailPresenterSet(int source) {

    addPresenter(0, new PlayerLayoutPresenter());
    addPresenter(0, new FeedCommentPresenter());
    addPresenter(R.id.tv_title, new TitleTagPresenter());
    // Source 12 gets like, WhatsApp share, ringtone, ringtone download and download. Any other
    // value gets comment count, like, WhatsApp platform share, Facebook share and download, so the
    // like button moves from tv_1 to tv_2.
    if (source == 12) {
      addPresenter(R.id.tv_1, new LikeButtonPresenter());
      addPresenter(R.id.tv_2, new WhatsappSharePresenter());
      addPresenter(R.id.tv_3, new RingtonePresenter());
      addPresenter(R.id.tv_4, new RingtoneDownloadPresenter());
      addPresenter(R.id.tv_5, new DownloadPresenter());
    } else {
      addPresenter(R.id.tv_1, new CommentCountPresenter());
      addPresenter(R.id.tv_2, new LikeButtonPresenter());
      addPresenter(R.id.tv_3, new WhatsappPlatformPresenter());
      addPresenter(R.id.tv_4, new FacebookSharePresenter());
      addPresenter(R.id.tv_5, new DownloadPresenter());
    }
    addPresenter(R.id.dummy_user_container, new ProfileEntryPresenter());
    addPresenter(R.id.iv_user_avatar, new AvatarPresenter(false));
    addPresenter(R.id.tv_user_name, new UserNamePresenter());
    addPresenter(0, new ChatButtonPresenter());
    addPresenter(0, new FollowerCountPresenter());
    addPresenter(R.id.tv_edit_profile, new ProfileFollowPresenter());
    addPresenter(0, new KeyboardFloatPresenter());
    addPresenter(0, new ClickListenerCleaner());

    // detail title bar
    addPresenter(0, new TitleBarPresenter());
    addPresenter(R.id.iv_back, new BackButtonPresenter());
    addPresenter(R.id.iv_control_more, new MorePresenter());
    addPresenter(R.id.iv_control_share, new SharePresenter());

    addPresenter(0, new FeedScrollFragment());
    addPresenter(0, new FeedScrollPresenter());
    addPresenter(0, new VoiceTipPresenter());
    addPresenter(0, new CategoryPresenter());
  }
}
