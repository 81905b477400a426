/*
 * Controls the background switch icon on the poster edit screen. A PosterDeleteTask for the
 * current poster enables the icon only when PosterFiles.hasSingleEditableNode holds for that
 * poster. When enabled, the icon shows at full opacity with press feedback, and a click posts a
 * PosterSwitchEvent and reports a "button" click. In every other case, and on any
 * PosterExportTask, disableSwitch dims the icon to 0.4 and removes its listeners.
 */
package app.poster.edit;

import android.view.View;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.poster.R;

import app.poster.cache.PosterFiles;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.c.PosterDeleteTask;
import f.j.d.W.c.PosterExportTask;
import f.j.d.W.c.PosterSwitchEvent;
import f.j.d.W.e.PosterStatsReporter;
import app.presenter.BasePresenter;
import app.util.TouchFeedback;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overview: Presenter for the poster switch icon
 */
public class SwitchBgPresenter extends BasePresenter<PosterEditParams, PosterEditContext> {

    public KwaiImageView switchBgView;

    @Override
    public void onBind() {
        super.onBind();
        this.switchBgView = findView(R.id.switch_bg);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBindData(PosterEditParams params, PosterEditContext state) {
        super.onBindData(params, state);
        if (!isBound()) {
            // The icon is a drawable resource loaded by URI through KwaiImageView.
            switchBgView.setImageUri(com.facebook.common.util.UriUtil.getUriForResourceId(R.drawable.ic_poster_edit_photo));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterExportTask task) {
        disableSwitch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterDeleteTask task) {
        if (!Objects.equals(task.poster, getCallerContext().poster)) {
            return;
        }

        // Posters without a single editable node leave the icon disabled even when they are
        // current.
        if (PosterFiles.hasSingleEditableNode(task.poster)) {
            switchBgView.setAlpha(1f);
            switchBgView.setOnClickListener(this::onSwitchClick);
            TouchFeedback.setPressScale(switchBgView);
        } else {
            disableSwitch();
        }
    }

    public final void disableSwitch() {
        switchBgView.setAlpha(0.4f);
        switchBgView.setOnClickListener(null);
        // Clears the touch listener too, so the dimmed icon reacts neither to clicks nor to
        // touches.
        switchBgView.setOnTouchListener(null);
    }

    public void onSwitchClick(View view) {
        EventBus.getDefault().post(new PosterSwitchEvent());
        PosterStatsReporter.reportBackgroundClick("button");
    }

}
