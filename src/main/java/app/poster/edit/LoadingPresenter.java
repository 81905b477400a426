/*
 * Drives a determinate progress bar on the poster edit screen from bus events delivered on the
 * main thread, registered in onBind and unregistered in onUnbind. A PosterShareTask resets the bar
 * to zero and shows it. A PosterRotationEvent shows it and sets its fill from a fraction. A
 * PosterDeleteTask or PosterSaveTask hides it. These four handlers ignore events whose poster
 * differs from the context's current poster; the PosterExportTask handler has no such check and
 * only hands the poster to PosterCache.loadPoster.
 */
package app.poster.edit;

import android.view.View;
import android.widget.ProgressBar;

import com.dalrario.kwik.poster.R;

import app.poster.cache.PosterCache;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.c.PosterDeleteTask;
import f.j.d.W.c.PosterExportTask;
import f.j.d.W.c.PosterRotationEvent;
import f.j.d.W.c.PosterSaveTask;
import f.j.d.W.c.PosterShareTask;
import app.presenter.BasePresenter;
import ui.progress.DeterminateDrawable;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overview: 海报载入时的进度条
 */
public class LoadingPresenter extends BasePresenter<PosterEditParams, PosterEditContext> {
    public ProgressBar loadingBar;

    @Override
    public void onBind() {
        super.onBind();
        loadingBar = findView(R.id.loading_progress);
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
            // A max of 10000 is the scale the rotation handler multiplies its fraction by.
            loadingBar.setMax(10000);
            loadingBar.setProgressDrawable(new DeterminateDrawable());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterExportTask task) {
        PosterCache.getInstance().loadPoster(task.poster);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterShareTask task) {
        // Objects.equals treats two nulls as a match, so a null event poster passes when the
        // context has no poster either.
        if (!Objects.equals(task.poster, getCallerContext().poster)) {
            return;
        }
        loadingBar.setProgress(0);
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterRotationEvent event) {
        if (!Objects.equals(event.poster, getCallerContext().poster)) {
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        // The cast truncates: rotation 0.25 gives 2500 of 10000, a quarter of the bar, and 0.33339
        // gives 3333.
        loadingBar.setProgress((int)(event.rotation * 10000F));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterDeleteTask task) {
        if (!Objects.equals(task.poster, getCallerContext().poster)) {
            return;
        }
        loadingBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterSaveTask task) {
        if (!Objects.equals(task.poster, getCallerContext().poster)) {
            return;
        }
        loadingBar.setVisibility(View.GONE);
    }

}
