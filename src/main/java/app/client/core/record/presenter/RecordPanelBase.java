/*
 * Base class for the record screen panels. On bind it copies the activity, camera session, music
 * player and event bus from the RecordContext into fields the subclasses use. Those fields are
 * null until onBind runs, so subclasses call super.onBind first. The helper methods guard on the
 * bound state.
 */
package app.client.core.record.presenter;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.record.RecordActivity;

import app.camera.core.CameraSession2;
import app.presenter.BasePresenter;
import app.presenter.PageFragmentCallbacks;
import app.core.main.event.bus.EventBus;
import app.core.main.event.bus.Subscriber;
import f.j.d.da.draft.Draft2;
import app.core.main.record.helper.PlaybackController;
import app.core.main.record.presenter.context.RecordContext;

/**
 * 表示这个BasePresenter，它的主类型是Draft类型，次类型是RecordContext
 */
public abstract class RecordPanelBase extends BasePresenter<Draft2, RecordContext> {

    public RecordActivity activity;
    public CameraSession2 recordDelegate;
    public PlaybackController musicHelper;
    public EventBus<Subscriber<?>> eventBus;

    @Override
    public void onBind(Draft2 model, RecordContext context) {
        super.onBind(model, context);

        activity = context.activity;
        recordDelegate = context.media;
        musicHelper = context.player;
        eventBus = context.eventBus;
    }

    /**
     * Does nothing when the panel is unbound. The callback is wrapped with the fragment found from
     * this panel's view and registered non-recursively, so nested child fragments are not
     * reported.
     */
    public void addFragmentCallback(FragmentManager.FragmentLifecycleCallbacks fragmentCallback) {
        if (isUnbound()) {
            return;
        }
        // Only the record page's own fragment drives the panels; the sheets over it don't.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new PageFragmentCallbacks(FragmentManager.findFragment(getView()), fragmentCallback), false);
    }

    public boolean isActive() {
        return isBound() && !isDestroyed();
    }

    /**
     * A null activity counts as finishing, so a panel that was never bound reads as finishing.
     */
    public boolean isFinishing() {
        return activity == null || activity.isFinishing();
    }
}
