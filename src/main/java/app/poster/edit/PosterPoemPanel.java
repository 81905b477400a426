/*
 * Controls the quotes button on the poster editor. The button starts with an icon but no click
 * listener. It becomes clickable only when a delete task for the current poster still has a media
 * node. An export task dims it and removes its listeners. A click posts a PosterClickEvent and
 * reports a stats event.
 */
package app.poster.edit;

import android.view.View;

import com.facebook.common.util.UriUtil;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.poster.R;

import app.poster.cache.PosterFiles;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.e.PosterStatsReporter;
import f.j.d.W.c.PosterClickEvent;
import f.j.d.W.c.PosterDeleteTask;
import f.j.d.W.c.PosterExportTask;
import app.presenter.BasePresenter;
import app.util.TouchFeedback;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosterPoemPanel extends BasePresenter<PosterEditParams, PosterEditContext> {

    public KwaiImageView poemSwitchView;

    @Override
    public void initViews() {
        super.initViews();
        poemSwitchView = (KwaiImageView) findViewById(R.id.switch_poem);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(PosterEditParams object, PosterEditContext context) {
        super.onBind(object, context);
        // The icon is set only on the first bind; no click listener is attached here.
        if (isRebind()) {
            return;
        }
        poemSwitchView.setImageUri(UriUtil.getUriForResourceId(R.drawable.ic_edit_text_change_shadow));
    }

    public void onPoemClick(View view) {
        EventBus.getDefault().post(new PosterClickEvent());
        PosterStatsReporter.reportQuotesClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterExportTask exportTask) {
        clearPoemClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterDeleteTask deleteTask) {
        // Objects.equals tolerates nulls. Delete tasks for any poster other than the context's
        // current one are ignored.
        if (!Objects.equals(deleteTask.poster, getCallerContext().poster)) {
            return;
        }
        // With a media node left, the button is shown fully opaque and made clickable; otherwise
        // it is dimmed and disabled.
        if (PosterFiles.hasMediaNode(deleteTask.poster)) {
            poemSwitchView.setAlpha(1F);
            poemSwitchView.setOnClickListener(this::onPoemClick);
            TouchFeedback.setPressScale(poemSwitchView);
        } else {
            clearPoemClick();
        }
    }

    /**
     * Dims the button to 0.4 alpha and clears both its click and touch listeners.
     */
    public final void clearPoemClick() {
        poemSwitchView.setAlpha(0.4F);
        poemSwitchView.setOnClickListener(null);
        poemSwitchView.setOnTouchListener(null);
    }
}
