/*
 * On each BuildStepRunning event, flushes the renderer of the preview fragment's export filter;
 * while exportCallback is null the event does nothing.
 */
package app.movie.template.edit;

import app.mv.export.MvFilter;
import app.briledex.build.state.BuildStepRunning;
import app.core.main.event.bus.Subscriber;

public class PreviewDisposeHandler extends Subscriber<BuildStepRunning> {
    public final SelnoTecFragment previewFragment;

    public PreviewDisposeHandler(SelnoTecFragment fragment) {
        this.previewFragment = fragment;
    }

    @Override
    public void onEvent(BuildStepRunning event) {
        MvFilter filter = this.previewFragment.exportCallback;
        if (filter != null) {
            filter.flushRenderer();
        }
    }
}
