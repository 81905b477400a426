/*
 * Shows the draft's cover thumbnail and lets the user pick a different frame for it. bindData
 * enables the root view unless mEncodeMediaType is 3, makes it open a CoverFragment on click, sets
 * the prompt's visibility and starts loadCover. loadCover maps the draft's relative mCoverProgress
 * to a frame of the inherited coverGenerator, decodes that frame off the main thread and sets it
 * as the cover view's placeholder. On confirm, CoverProgressListener writes the new progress into
 * the draft and calls loadCover again. onUnbind releases coverGenerator.
 */
package app.publish.presenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.media.util.QEffect;
import com.dalrario.kwik.publish.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.facebook.drawee.drawable.ScalingUtils;
import app.upload.media.RetryWithDelay;
import publish.cover.preview.CoverFragment;
import publish.draft.PublishDraft;
import publish.location.context.PublishCallerContext;
import app.activity.pagestats.ErrorReporter;
import app.network2.SchedulerPools;
import app.publish.tracking.PublishTracker;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

import io.reactivex.Observable;

/**
 * Cover selection presenter.
 */
public final class CoverPresenter
  extends PublishBasePresenter
{
  /**
   * Corner radius of the prompt's background, 4dp converted to pixels once when the class loads.
   */
  public static final int COVER_CORNER_RADIUS = DensityUtils.dpToPx(4f);

  public KwaiImageView coverView;
  /**
   * Last bitmap shown as the cover, assigned on the main thread when a load finishes.
   */
  public Bitmap coverBitmap;

  public TextView coverPromptView;

  @Override
  public void initViews()
  {
    super.initViews();

    coverView = (KwaiImageView) findView(R.id.cover_view);

    coverPromptView = (TextView) findView(R.id.cover_prompt_view);
  }

  @Override
  public void onUnbind()
  {
    super.onUnbind();

    if (coverGenerator != null)
    {
      coverGenerator.release();
    }
  }

  public void onCoverClick()
  {
    PublishTracker.trackChangeCoverClick();
    final Rect roundPlayerRect = new Rect();
    // The root view's on-screen bounds become the fragment's preview rect.
    getRootView().getGlobalVisibleRect(roundPlayerRect);
    final CoverFragment fragment = new CoverFragment();
    fragment.setPreviewRect(roundPlayerRect);
    // pass cover generator into fragment
    fragment.setThumbnails(coverGenerator);
    // pass current stored cover progress into fragment
    fragment.setSeekProgress(getModel().mCoverProgress);
    // receives the chosen cover progress
    fragment.addVisibilityListener(new CoverProgressListener(this));
    fragment.show(activity, R.id.dialog_container);
  }

  @SuppressLint("CheckResult")
  public void loadCover()
  {

    // Progress is a fraction of the clip, so with progress 0.25 and 30 frames, round(7.5) gives
    // frame 8.
    Observable.just(getModel().mCoverProgress)
        // get target frame by relative progress
        .map(cp -> Math.round(cp * coverGenerator.getFrameCount()))
        // load target cover bitmap from cover generator
        .map(
            frame -> coverGenerator.loadBitmap(coverGenerator.getFrameTime(frame), true))
        // do blur
        .map(bitmap ->
        {
          // Only the untouched default cover is halved and blurred. Once the user confirms a
          // frame, or for media type 3, the frame stays sharp. A 720x1280 frame becomes 360x640,
          // then is blurred over its whole area.
          if (!getModel().mCoverProgressChanged && getModel().mEncodeMediaType != 3)
          {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2,
                bitmap.getHeight() / 2, true);
            QEffect
                .applyBlur(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 0, 40);
          }
          return bitmap;
        })
        .retryWhen(new RetryWithDelay(2, 0, false))
        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(bitmap ->
        {
          // Runs on the main thread. The chain is disposed when the activity is destroyed, so
          // views are not touched after that.
          coverBitmap = bitmap;
          coverView.getHierarchy().setPlaceholderImage(
              new BitmapDrawable(getContext().getResources(), coverBitmap),
              ScalingUtils.ScaleType.CENTER_CROP);
        }, ErrorReporter::reportError);
    // Runs at once, before the asynchronous load ends, so the prompt reflects the draft's flags at
    // call time.
    updateVisibility();
  }

  public final void updateVisibility()
  {
    final PublishDraft model = getModel();
    if (model == null)
    {
      return;
    }
    // show the prompt only while the cover is unchanged and the media type is not 3
    coverPromptView.setVisibility(
        model.mEncodeMediaType == 3 || model.mCoverProgressChanged ?
            View.GONE : View.VISIBLE);

    coverPromptView.setBackground(coverPromptView.getVisibility() == View.VISIBLE ?
        DrawableFactory.createRoundRectFromColorRes(
            R.color.color_000000_alpha_24,
            COVER_CORNER_RADIUS) : null);
  }

  @Override
  public void bindData(PublishDraft model, PublishCallerContext callerContext)
  {
    super.bindData(model, callerContext);

    // Cover changes are disabled for media type 3; the click listener is still set, but a disabled
    // view does not perform clicks.
    getRootView().setEnabled(model.mEncodeMediaType != 3);
    getRootView().setOnClickListener(v -> onCoverClick());

    updateVisibility();

    loadCover();
  }
}
