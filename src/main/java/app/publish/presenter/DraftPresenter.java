/*
 * Drives the save-as-draft button on the publish screen. bindData styles the button and installs
 * its click handler. A tap asks for login first when the user is logged out and
 * DeviceConfig.isUVideo is false, and DraftLoginCallback resumes the flow at checkStorageAndSave.
 * Once storage permissions are granted, saveDraft writes the cover frame picked by mCoverProgress,
 * posts a draft event and a toast, notifies lifecycleCallbacks and finishes the activity with the
 * draft id as its result.
 */
package app.publish.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.draft.DraftModuleBridge;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.client.main.publish.draft.DraftRepository;
import app.util.click.ClickBinder;
import app.bridge.DeviceConfig;
import app.common.PermissionChecker;
import app.common.ResourceUtils;
import app.draft.event.DraftNameEvent;
import app.draft.event.DraftPathEvent;
import app.draft.store.DraftManager;
import app.network2.SchedulerPools;
import app.proxy.ProxyRegistry;
import app.publish.tracking.PublishTracker;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import publish.draft.PublishDraft;
import publish.location.context.PublishCallerContext;
import publish.location.event.PublishEvents;
import kwik.design.toast.DesignToast;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Save as draft presenter
 */
public final class DraftPresenter
  extends PublishBasePresenter
{
  public ViewGroup draftLayout;
  public ImageView draftIcon;

  @Override
  public void initViews()
  {
    super.initViews();
    draftLayout = (ViewGroup) findView(R.id.draft_layout);
    draftIcon = (ImageView) findView(R.id.draft_icon);
  }

  public void onDraftClick()
  {
    // Installs the handler rather than handling a click, so it must run on each bind for the
    // button to respond.
    ClickBinder.bind(draftLayout, (v) ->
    {
      PublishTracker.trackSaveDraftClick();
      // Login is required only when the user is logged out and DeviceConfig.isUVideo is false;
      // otherwise the save goes ahead directly.
      if ((!Me.getInstance().isLoggedIn() && !DeviceConfig.isUVideo))
      {
        // go to login
        ProxyRegistry.get(LoginModuleBridge.class)
            .login(activity,
                40,
                ResourceUtils.getFormattedString(R.string.post_to_login),
                new DraftLoginCallback(this));
        return;
      }
      checkStorageAndSave();
    });
  }

  @SuppressLint("CheckResult")
  public void checkStorageAndSave()
  {
    PermissionChecker.requestPermissions((Activity) activity,
        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(granted ->
        {
          // A denied request, or an activity already finishing when the result arrives, leaves the
          // draft unsaved without any message.
          if (granted && !activity.isFinishing())
          {
            saveDraft();
          }
        });
  }

  @SuppressLint("CheckResult")
  public void saveDraft()
  {
    // Captured before an id is assigned, so the later steps still know the draft was new even
    // after mDraftId is filled in below.
    final boolean isNewDraft = TextUtils.isEmpty(getModel().mDraftId);
    if (isNewDraft)
    {
      // Set on the calling thread before the chain starts, so the cover file, the event and the
      // result intent all share one id.
      getModel().mDraftId = DraftManager.createDraftId();
    }

    // The saved cover is the same frame the preview uses: progress times frame count, rounded to a
    // frame index.
    Observable.just(getModel())
        .doOnNext(model -> DraftRepository.saveCover(coverGenerator.loadBitmap(coverGenerator
                .getFrameTime(Math.round(model.mCoverProgress * coverGenerator.getFrameCount())),
            true), model, model.mDraftId))
        .doOnNext(model ->
        {
          if (isNewDraft)
          {
            // New drafts announce their id with DraftPathEvent and get a toast whose action opens
            // the screen from buildDraftIntent; existing drafts post DraftNameEvent and a plain
            // toast.
            EventBus.getDefault().post(new DraftPathEvent(model.mDraftId));
            ToastUtil.normal(R.string.draft_saved_prompt_for_home_page,
                (context, text, duration, color) ->
                {
                  DesignToast toast = DesignToast
                      .makeText(context, text, Toast.LENGTH_LONG, color);
                  toast.setIconResource(R.drawable.ic_universal_arrow_right);
                  toast.setAction(v ->
                  {
                    // Launches from the activity that is current at tap time; if there is none,
                    // nothing starts.
                    BaseActivity currentActivity = AppContext.getCurrentActivity();
                    if (currentActivity != null)
                    {
                      currentActivity.startActivity(
                          ProxyRegistry.get(DraftModuleBridge.class).buildDraftIntent());
                    }
                    // Clearing the listener makes the action work for one tap only.
                    v.setOnClickListener(null);
                  });
                  return toast;
                }, new Object[0]);
          }
          else
          {
            EventBus.getDefault().post(new DraftNameEvent(model.mDraftId));
            ToastUtil.normal(R.string.draft_saved_prompt_for_draft_page);
          }
          lifecycleCallbacks.post(new PublishEvents());
        })
        .compose(new RxLoadingTransformer<>())
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(
            model ->
            {
              // The caller gets RESULT_OK with EXTRA_RETURN_RESULT set to "draft" and the draft id
              // in EXTRA_TEXT. Any failure in the chain instead shows operation_failed and keeps
              // the screen open.
              Intent intent = new Intent();
              intent
                  .putExtra(Intent.EXTRA_RETURN_RESULT, "draft");
              intent.putExtra(Intent.EXTRA_TEXT, model.mDraftId);
              activity.setResult(Activity.RESULT_OK, intent);
              activity.finish();
              activity.overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_bottom);
            }, throwable -> ToastUtil.error(R.string.operation_failed));
  }

  @Override
  public void bindData(PublishDraft model, PublishCallerContext callerContext)
  {
    super.bindData(model, callerContext);
    draftLayout.setVisibility(View.VISIBLE);
    draftLayout.setBackground(
        DrawableFactory.createCircleDrawable(
            R.color.color_000000_alpha_12,
            R.color.color_fafafa,
            DensityUtils.dpToPx(1),
            DensityUtils.dpToPx(4)));
    draftIcon.setImageDrawable(
        DrawableFactory.createTintedDrawable(
            R.drawable.ic_download_storage,
            R.color.color_000000_alpha_54));

    onDraftClick();
  }
}
