/*
 * Shows the author's avatar on a detail page. Each bind disposes any load still running, starts a
 * new one and adds a grade ring around the view. Avatar requests are built on the async scheduler
 * and applied on the main thread, but only if the presenter still holds the same feed. Tapping the
 * avatar logs the click, sends a back press to the photo fragment and sets pendingLogin. The next
 * LockState with enabled true clears the flag and posts a CoverEvent on the page event bus.
 */
package app.detail.presenter;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiBindableImageView;

import app.common.AvatarRingHelper;
import app.detail.cover.state.CoverEvent;
import app.detail.logging.DetailLogger;
import app.detail.state.LockState;
import app.image.request.ImageRequestHelper;
import app.network2.SchedulerPools;
import app.util.click.ClickBinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class AvatarPresenter extends BaseDetailPresenter {
  public KwaiBindableImageView avatarView;
  public Disposable loadDisposable;
  /**
   * Set by an avatar tap. Cleared by every bind and by the first enabled LockState after the tap,
   * so one tap yields at most one CoverEvent.
   */
  public boolean pendingLogin;

  @Override public void bindViews() {
    super.bindViews();
    avatarView = findView(R.id.iv_detail_avatar);
  }

  @Override public void onUnbind() {
    super.onUnbind();
    unregisterEventBus();
    if (loadDisposable != null) {
      loadDisposable.dispose();
    }
  }

  public void onAvatarClick() {
    DetailLogger.logHeadClick(getModel());
    getPageContext().activity.getPhotoFragment().onBackPressed();
    pendingLogin = true;
  }

  @Override public void bind(DetailFeed feed, DetailPageContext context) {
    super.bind(feed, context);

    // Placeholder, click handler and bus registration are guarded by isInitialized(), so rebinding
    // the reused view to another feed does not repeat them.
    if (!isInitialized()) {
      avatarView.setPlaceHolderImage(R.drawable.img_placeholder_avatar);
      ClickBinder.bindClick(avatarView, view -> onAvatarClick());
      getPageContext().eventBus.register(this);
    }

    // Cancels the previous feed's load before starting one for the new feed.
    if (loadDisposable != null) {
      loadDisposable.dispose();
    }

    loadAvatar(feed);
    AvatarRingHelper.addAvatarRing(avatarView, feed.feed.mUser.mGrade);
    pendingLogin = false;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LockState event) {
    if (event.enabled && pendingLogin) {
      pendingLogin = false;
      getPageContext().eventBus.post(new CoverEvent());
    }
  }

  public final void loadAvatar(DetailFeed feed) {
    // Reads the current controller before the async work so the new controller can reuse it
    // through setOldController.
    final DraweeController placeholder = avatarView.getController();

    loadDisposable =
      Observable.fromCallable(() -> ImageRequestHelper.createAvatarRequests(feed.getUser(), 200))
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(requests -> {
          // Drops a result that arrives after the presenter was rebound to a different feed, so a
          // slow load cannot show the wrong avatar.
          if (feed != getModel()) return;

          PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
          builder.setOldController(placeholder);
          // Fresco shows the first request in the list that can be served. The false argument
          // skips a cache-only first pass.
          builder.setFirstAvailableImageRequests(requests, false);
          AbstractDraweeController ctrl = builder.build();
          avatarView.setController(ctrl);
        }, Throwable::printStackTrace);
  }
}
