/*
 * Shows and hides the load-failure panel in response to poster events. On a fresh bind onBind
 * styles the icon, the text colours and the retry button, and it sets the click listener on every
 * bind. The panel is shown only by a PosterSaveTask for the current poster. An export task for any
 * poster hides it, and so do rotation and delete events for the current poster.
 */
package app.poster.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.poster.R;

import app.common.ResourceUtils;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.c.PosterDeleteTask;
import f.j.d.W.c.PosterExportTask;
import f.j.d.W.c.PosterRotationEvent;
import f.j.d.W.c.PosterSaveTask;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosterLoadFailPresenter extends BasePresenter<PosterEditParams, PosterEditContext> {
    public static final int iconPadding = DensityUtils.dpToPx(4.0F);

    public View retryButton;
    public ImageView icon;
    public TextView title, description;

    @Override
    public void bindViews() {
        super.bindViews();
        icon = (ImageView) findView(R.id.icon);
        title = (TextView) findView(R.id.title);
        description = (TextView) findView(R.id.description);
        retryButton = findView(R.id.retry_btn);
        EventBus.getDefault().register(this);
    }

    @Override
    public void unbindViews() {
        super.unbindViews();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(PosterEditParams posterEditParams, PosterEditContext posterEditContext) {
        super.onBind(posterEditParams, posterEditContext);
        if (!isRestored()) {
            icon.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_wifi_disconnected, R.color.color_ffffff));
            title.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_72));
            description.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_38));
            retryButton.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_177fe2, iconPadding));
        }
        // The click listener is set even when isRestored() skips the styling above.
        retryButton.setOnClickListener(this::onRetryClick);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterExportTask task) {
        getRootView().setVisibility(View.GONE);
    }

    public void onRetryClick(View v) {
        // This presenter also subscribes to PosterExportTask in MAIN mode, so posting from the
        // click hides the panel, and other subscribers such as PosterLayoutPresenter reset their
        // layout for the same poster.
        EventBus.getDefault().post(new PosterExportTask(getEditContext().poster));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterRotationEvent event) {
        if (!Objects.equals(event.poster, getEditContext().poster)) {
            return;
        }
        getRootView().setVisibility(View.GONE);
    }

    // 删除后隐藏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterDeleteTask task) {
        if (!Objects.equals(task.poster, getEditContext().poster)) {
            return;
        }
        getRootView().setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterSaveTask task) {
        // Only a save task for the current poster shows the panel; save tasks for other posters
        // leave its visibility unchanged.
        if (Objects.equals(task.poster, getEditContext().poster)) {
            getRootView().setVisibility(View.VISIBLE);
        }
    }
}
