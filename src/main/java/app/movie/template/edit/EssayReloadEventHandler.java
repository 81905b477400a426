/*
 * Reruns loadEssay on every BuildStepCancelled event. Because loadEssay keeps existing essay
 * items, a reload after the first one only passes templates, texts and player to the preview view
 * again.
 */
package app.movie.template.edit;

import app.briledex.build.state.BuildStepCancelled;
import app.core.main.event.bus.Subscriber;

public class EssayReloadEventHandler extends Subscriber<BuildStepCancelled> {
    public final EssayPreviewPresenter presenter;

    public EssayReloadEventHandler(EssayPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(BuildStepCancelled event) {
        this.presenter.loadEssay();
    }
}
