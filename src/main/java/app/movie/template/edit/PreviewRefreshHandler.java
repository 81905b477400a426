/*
 * On each BuildStepCancelled event, restarts the preview of its fragment through
 * SelnoTecFragment.startPreviewOf.
 */
package app.movie.template.edit;

import app.briledex.build.state.BuildStepCancelled;
import app.core.main.event.bus.Subscriber;

public class PreviewRefreshHandler extends Subscriber<BuildStepCancelled> {
    public final SelnoTecFragment previewFragment;

    public PreviewRefreshHandler(SelnoTecFragment fragment) {
        this.previewFragment = fragment;
    }

    @Override
    public void onEvent(BuildStepCancelled event) {
        SelnoTecFragment.startPreviewOf(this.previewFragment);
    }
}
