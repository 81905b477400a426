/*
 * Drives the publish page's back controls. It decides where back leads from the draft's publish
 * source and whether the draft's video-edit folder exists. With a valid draft, back opens the
 * matching editor and closes this page once that editor resumes, through
 * BackPageLifecycleCallback. Otherwise the page simply goes back. The button label is picked from
 * the same conditions in bindData. Both back views and the system back key go through one
 * back-press callback, and the isExiting flag keeps that callback from looping.
 */
package app.publish.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.move.PeldaLiaModuleBridge;
import com.dalrario.kwik.module.impl.move.PeldaLiaParams;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexIntentParams;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.kwik.module.impl.poster.PosterIntentParams;
import com.dalrario.kwik.module.impl.poster.PosterModuleBridge;
import com.dalrario.kwik.publish.R;

import app.core.bridge.context.AppContext;
import app.draft.store.DraftPaths;
import app.proxy.ProxyRegistry;
import publish.location.context.PublishCallerContext;
import publish.draft.PublishDraft;
import app.publish.tracking.PublishTracker;
import app.publish.validate.DraftValidator;
import f.j.d.theme.view.ThemeViews;

public final class BackPresenter extends PublishBasePresenter {
  public TextView backTextView;
  public ImageView backIconView;
  /**
   * Set before the page is closed by code, so the back-press callback stops intercepting.
   */
  public boolean isExiting;

  @Override
  public void findViews() {
    super.findViews();
    backTextView = (TextView) getView().findViewById(R.id.back_view);
    backIconView = (ImageView) getView().findViewById(R.id.back_icon_view);
  }

  public void handleBack() {
    // Must be set before any onBackPressed call below or from BackPageLifecycleCallback; otherwise
    // the hook would call handleBack again.
    isExiting = true;
    // A draft counts as reopenable only with a non-empty id and DraftValidator approving the
    // activity; without both, back just leaves the page.
    if (!TextUtils.isEmpty(getModel().mDraftId) && DraftValidator.isValid(activity)) {
      Intent intent;
      String publishSource = getModel().mPassThroughParams.mPublishSource;
      // Example: source "mv" with no video-edit folder opens the BrileDex editor, but "mv" with
      // that folder present falls through to the video editor. "poster" always opens the poster
      // editor.
      if (TextUtils.equals(publishSource, "mv") && !DraftPaths.videoEditDir(getModel().mDraftId).exists()) {
        intent = ProxyRegistry.get(BrileDexModuleBridge.class).buildBrileDexIntent(new BrileDexIntentParams(getModel().mDraftId));
      } else if (TextUtils.equals(publishSource, "poster")) {
        intent = ProxyRegistry.get(PosterModuleBridge.class).buildPosterIntent(new PosterIntentParams(getModel().mDraftId));
      } else if (TextUtils.equals(publishSource, "move") && !DraftPaths.videoEditDir(getModel().mDraftId).exists()) {
        intent = ProxyRegistry.get(PeldaLiaModuleBridge.class).buildPeldaLiaIntent(new PeldaLiaParams(getModel().mDraftId));
      } else {
        intent = ProxyRegistry.get(EditModuleBridge.class).buildVideoEditIntent(new VideoEditIntentParams(getModel().mDraftId));
      }
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_right);
      // The page is not closed here; the callback closes it once the new editor has resumed.
      AppContext.getApplication().registerActivityLifecycleCallbacks(new BackPageLifecycleCallback(this));
    } else {
      activity.onBackPressed();
    }
    // Tracked for both branches, after navigation has begun.
    PublishTracker.trackBackClick();
  }

  @Override
  public void bindData(PublishDraft model, PublishCallerContext sessionData) {
    super.bindData(model, sessionData);

    // Back key presses and both back views all end up here; returning true consumes the press
    // after handleBack takes over.
    activity.addBackPressCallback(() -> {
      if (isExiting) {
        // 此时正在由点击按钮触发页面退出, 不应该再拦截.
        return false;
      }
      handleBack();
      return true;
    });

    // The views call onBackPressed rather than handleBack, so clicks and the back key share the
    // same path through the callback.
    backTextView.setOnClickListener(v -> activity.onBackPressed());
    backIconView.setOnClickListener(v -> activity.onBackPressed());
    ThemeViews.applyDefaultImage(backIconView);

    // The conditions mirror handleBack, except that a poster draft keeps the generic back-to-edit
    // label. Without a valid draft the label is left as laid out.
    if (!TextUtils.isEmpty(getModel().mDraftId) && DraftValidator.isValid(activity)) {
      String publishSource = getModel().mPassThroughParams.mPublishSource;
      boolean backToMV = TextUtils.equals(publishSource, "mv") && !DraftPaths.videoEditDir(getModel().mDraftId).exists();
      boolean backToMove = TextUtils.equals(publishSource, "move") && !DraftPaths.videoEditDir(getModel().mDraftId).exists();
      if (backToMV) {
        ThemeViews.applyTextRes(backTextView, R.string.back_to_mv);
      } else if (backToMove) {
        ThemeViews.applyTextRes(backTextView, R.string.back_to_move_edit);
      } else {
        ThemeViews.applyTextRes(backTextView, R.string.back_to_edit);
      }
    }
  }
}
