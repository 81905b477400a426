/*
 * Root panel that registers each background editing panel with the view id it drives, so binding
 * and release go through this one object.
 */
package app.edit.background.panel;

import com.dalrario.kwik.edit.R;

public final class BackgroundPanelRegistry extends BackgroundPanel {

    public BackgroundPanelRegistry(final boolean playPauseHidden) {
        // The play/pause panel is left out entirely when the fragment was built with it hidden.
        if (!playPauseHidden) {
            this.add(R.id.play_pause_view, new PlayPausePanel());
        }

        this.add(R.id.top_layout, new TopLayoutPanel());
        this.add(R.id.cancel_view, new CancelPanel());
        this.add(R.id.confirm_view, new ConfirmPanel());
        this.add(R.id.ratio_view, new RatioPanel());
        this.add(R.id.color_view, new ColorPanel());
        this.add(R.id.align_view, new AlignPanel());
        this.add(R.id.scale_view, new ScalePanel());
        this.add(R.id.content_layout, new TouchBlockPanel());
        this.add(R.id.gesture_simulate_layout, new GestureSimulatePanel());
    }
}
