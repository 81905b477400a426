/*
 * Shows a storage-permission hint and keeps it in step with the permission each time the activity
 * resumes. On the first data bind it registers PermissionResumeCallback with the activity, and
 * onUnbind removes it. Every data bind also requests the permission if it is missing. On resume,
 * updatePermissionView either arms the grant button to ask again or hides the hint, and it posts a
 * PosterEmptyEvent when the callback reports the permission as newly granted.
 */
package app.poster.edit;

import android.view.View;
import android.widget.FrameLayout;

import com.dalrario.kwik.poster.R;

import app.activity.callback.ActivityCallbacks;
import app.common.PermissionChecker;
import app.common.PermissionHelper;
import app.common.ResourceUtils;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.c.PosterEmptyEvent;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Overview: presenter to get the permission for storage
 */
public class PermissionPresenter extends BasePresenter<PosterEditParams, PosterEditContext> {

    /**
     * Holds this presenter, so each activity resume calls back into updatePermissionView.
     */
    public ActivityCallbacks activityCallbacks = new PermissionResumeCallback(this);
    public FrameLayout grantHintView;
    public View grantButton;

    @Override
    public void onBind() {
        super.onBind();
        this.grantHintView = findView(R.id.grant_permission_hint_view);
        this.grantButton = findView(R.id.click_to_grant_storage_permission_button);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        getCallerContext().config.removeActivityCallback(activityCallbacks);
    }

    @Override
    public void onBindData(PosterEditParams params, PosterEditContext state) {
        super.onBindData(params, state);

        if (!isBound()) {
            state.config.registerActivityCallbacks(activityCallbacks);
        }
        if (!PermissionChecker.hasStoragePermission()) {
            PermissionHelper.requestPermission(state.config, null);
        }
    }

    /**
     * 切换界面状态
     */
    public void updatePermissionView(boolean isEnabledNow) {
        PosterEditContext state = getCallerContext();
        if (!PermissionChecker.hasStoragePermission()) {
            grantButton.setBackground(DrawableFactory.createArcDrawable(R.color.color_177fe2
                    , ResourceUtils.getDimenPx(R.dimen.radius_4), true));
            // The listener is replaced on every resume without permission and uses the activity
            // taken from the current context.
            grantButton.setOnClickListener(v -> {
                PermissionChecker.requestStoragePermission(state.config);
            });
        } else {
            grantHintView.setVisibility(View.GONE);
            // True only on the resume where the permission is seen for the first time, so the
            // event is not repeated on later resumes.
            if (isEnabledNow) {
                EventBus.getDefault().post(new PosterEmptyEvent());
            }
        }
    }


}
