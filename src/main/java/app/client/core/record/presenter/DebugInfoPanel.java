/*
 * Shows a debug text overlay over the preview. On bind it makes the text visible and installs a
 * debug info listener on the record delegate, whose callbacks post a DebugInfoUpdater onto the
 * text view to rewrite it. On destroy the listener is cleared.
 */
package app.client.core.record.presenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.record.R;
import com.dalrario.kwik.record.widget.RecordCameraView;

import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;

public final class DebugInfoPanel extends RecordPanelBase {
    public TextView debugInfoView;
    public RecordCameraView previewView;

    /**
     * Static accessor that DebugInfoUpdater uses to reach the panel's context.
     */
    public static Context getContext(DebugInfoPanel panel) {
        return panel.getContext();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        this.debugInfoView = (TextView) findView(R.id.debug_info_view);
        this.previewView = (RecordCameraView) findView(R.id.preview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a bound panel installed the listener in onBind, so an unbound panel skips the
        // clear.
        if (isBound()) {
            ((RecordContext) getCallerContext()).media.setDebugInfoListener(null);
        }
    }

    @Override
    public void onBind(Draft2 draft, RecordContext recordContext) {
        super.onBind(draft, recordContext);
        this.debugInfoView.setVisibility(View.VISIBLE);
        this.recordDelegate.setDebugInfoListener(info -> {
            // Info that arrives after destroy is dropped, so no update is posted to a torn-down
            // view.
            if (isDestroyed()) {
                return;
            }
            this.debugInfoView.post(new DebugInfoUpdater(this, this.activity, info));
        });
    }
}
