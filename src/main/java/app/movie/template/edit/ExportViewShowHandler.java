/*
 * Makes the export button visible on every BuildStepCancelled event, even if onBind hid it because
 * the template directory had no preview files at that time.
 */
package app.movie.template.edit;

import android.view.View;

import app.briledex.build.state.BuildStepCancelled;
import app.core.main.event.bus.Subscriber;

public class ExportViewShowHandler extends Subscriber<BuildStepCancelled> {
    public final ExportPresenter presenter;

    public ExportViewShowHandler(ExportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(BuildStepCancelled event) {
        this.presenter.exportView.setVisibility(View.VISIBLE);
    }
}
