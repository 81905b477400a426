package app.edit.background.panel;

import com.dalrario.kwik.edit.R;

public final class BackgroundPanelRegistry extends BackgroundPanel {

    /**
     * Each panel is bound to its view id. The play/pause panel is left out when playPauseHidden is
     * true.
     */
    public BackgroundPanelRegistry(final boolean playPauseHidden) {
        if (!playPauseHidden) {
            this.registerPanel(R.id.play_pause_view, new PlayPausePanel());
        }

        this.registerPanel(R.id.top_layout, new TopLayoutPanel());
        this.registerPanel(R.id.cancel_view, new CancelPanel());
        this.registerPanel(R.id.confirm_view, new ConfirmPanel());
        this.registerPanel(R.id.ratio_view, new RatioPanel());
        this.registerPanel(R.id.color_view, new ColorPanel());
        this.registerPanel(R.id.align_view, new AlignPanel());
        this.registerPanel(R.id.scale_view, new ScalePanel());
        this.registerPanel(R.id.content_layout, new TouchBlockPanel());
        this.registerPanel(R.id.gesture_simulate_layout, new GestureSimulatePanel());
    }
}
