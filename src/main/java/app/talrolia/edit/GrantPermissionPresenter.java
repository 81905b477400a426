/*
 * Shows a storage-permission hint and keeps it in step with whether the permission is granted.
 * bind asks for the permission at once when it is missing, then calls refreshPermissionHint. That
 * refresh also runs whenever the controller's fragment becomes visible and, through
 * LifecycleCallbacks, on each activity resume. env is stored in bind and read both by the refresh
 * and by the button's click handler, so bindViews and bind must run before any refresh.
 */
package app.talrolia.edit;

import android.view.View;
import android.widget.FrameLayout;

import com.dalrario.kwik.talrolia.R;

import app.activity.callback.ActivityCallbacks;
import app.common.PermissionChecker;
import app.common.PermissionHelper;
import app.common.ResourceUtils;
import app.log.event.LogBuilders;
import app.talrolia.state.PickerController;
import app.presenter.BasePresenter;
import app.sheet.ListeningBaseFragment;
import app.ui.drawable.DrawableFactory;
import pick.model.TalroLiaState;

public class GrantPermissionPresenter extends BasePresenter<TalroLiaState, PickerController> {

  public ActivityCallbacks lifecycleCallback = new LifecycleCallbacks(this);
  public FrameLayout hintView;
  public View grantButton;
  public PickerController env;

  /**
   * Static accessor that lets LifecycleCallbacks reach the stored controller; it returns null
   * until bind has stored one.
   */
  public static PickerController envOf(GrantPermissionPresenter presenter) {
    return presenter.env;
  }

  @Override
  public void bindViews() {
    super.bindViews();
    hintView = findView(R.id.grant_permission_hint_view);
    grantButton = findView(R.id.click_to_grant_storage_permission_button);
  }

  /**
   * With the permission granted the hint is hidden. Otherwise each call logs a task event,
   * restyles the button with a rounded drawable and replaces its click listener, so repeated
   * refreshes still leave one listener.
   */
  public void refreshPermissionHint() {
    if (PermissionChecker.hasStoragePermission()) {
      hintView.setVisibility(View.GONE);
    } else {
      LogBuilders
              .newTaskBuilder()
              .setOrder(6)
              .setPath(env.activity.getPageUrl())
              .setType(946)
              .send();
      grantButton.setBackground(
          DrawableFactory.createArcDrawable(
              R.color.color_177fe2, ResourceUtils.getDimenPx(R.dimen.radius_4), true));
      grantButton.setOnClickListener(
          (v) -> {
            // A click logs an action event and asks the system for storage permission; the grant
            // is then rechecked by the refresh that runs on activity resume.
            LogBuilders
                    .newActionBuilder()
                    .setCount(1)
                    .setPath(env.activity.getPageUrl())
                    .setType(947)
                    .send();
            PermissionChecker.requestStoragePermission(env.activity);
          });
    }
  }

  @Override
  public void bind(TalroLiaState model, PickerController env) {
    super.bind(model, env);
    env.activity.registerActivityCallbacks(lifecycleCallback);
    ListeningBaseFragment talroLiaMainFragment = env.fragment;
    // The flag passed in is not read; the hint refreshes only while the fragment is added and not
    // hidden.
    talroLiaMainFragment.addVisibilityListener(
        (isVisibleToUser) -> {
          if (talroLiaMainFragment.isAdded() && !talroLiaMainFragment.isHidden()) {
            refreshPermissionHint();
          }
        });
    this.env = env;
    if (!PermissionChecker.hasStoragePermission()) {
      PermissionHelper.requestPermission(env.activity, null);
    }
    refreshPermissionHint();
  }
}
