/*
 * On each BuildStepDone event, pushes the model's current essay texts into the preview view and
 * seeks the shared player to time 0, so the preview replays with the new text.
 */
package app.movie.template.edit;

import app.briledex.build.state.BuildStepDone;
import app.core.main.event.bus.Subscriber;

public class EssayTextsEventHandler extends Subscriber<BuildStepDone> {
    public final EssayPreviewPresenter presenter;

    public EssayTextsEventHandler(EssayPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(BuildStepDone event) {
        this.presenter.previewView.setEssayTexts(this.presenter.getEssayTexts());
        this.presenter.getCallerContext().player.seekTo(0.0d);
    }
}
