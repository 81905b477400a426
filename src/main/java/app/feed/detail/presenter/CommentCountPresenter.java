/*
 * Keeps a TextView showing a feed's formatted comment count with a comment icon, and opens
 * comments when it is tapped. onBind caches the view, bind fills in the count and click handler
 * and registers for EventBus events, and onUnbind unregisters. A FeedDetail event for the same
 * feed refreshes the text. A tap posts a SourceInfo only when the host fragment is a
 * DetailCommentFragment, and it logs the click in every case.
 */
package app.feed.detail.presenter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;

import app.sheet.ListeningBaseFragment;
import app.detail.comment.DetailCommentFragment;
import app.state.SourceInfo;
import app.data.model.FeedDetail;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import feed.view.stay.style.TextViewStyler;
import f.j.d.p.feeditem.FeedItem;
import app.feed.user.FeedUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentCountPresenter extends AutoPlayPresenter {
  public TextView commentCountView;

  @Override
  public void onBind() {
    super.onBind();
    // commentCountView is assigned only here, so bind relies on onBind having run first.
    commentCountView = (TextView) getView();
  }

  @Override
  public void onUnbind() {
    super.onUnbind();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void bind(FeedItem model, PlayerHolder params) {
    super.bind(model, params);
    // The presenter subscribes only while isBound() reports false; onUnbind is where it
    // unsubscribes.
    if (!isBound()) {
      EventBus.getDefault().register(this);
    }
    int count = FeedUtils.getCommentCount(model.feed);
    commentCountView.setText(CountFormatter.format(count));

    Drawable drawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_comment, R.color.color_000000_alpha_54, 0, false);
    TextViewStyler.applyIconStyle(commentCountView, drawable);

    commentCountView.setOnClickListener(v -> openComments());
  }

  public final void openComments() {
    ListeningBaseFragment fragment = getFragment();
    if (fragment instanceof DetailCommentFragment) {
      EventBus.getDefault().post(new SourceInfo(fragment));
    }
    getLogger().logCommentClick();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FeedDetail event) {
    // 刷新评论数量
    if (!Objects.equals(event.feed, getModel().feed)) {
      return;
    }

    // The count is read from the bound model, not from the event. It is formatted the same way as
    // in bind.
    int count = FeedUtils.getCommentCount(getModel().feed);
    commentCountView.setText(CountFormatter.format(count));
  }
}
