/*
 * On every BuildStepCancelled event, recomputes the switch button's enabled state from the
 * template's essay file. It then tries the one-time guide, which appears only if the button is now
 * enabled and the tip flag is still set.
 */
package app.movie.template.edit;

import app.briledex.build.state.BuildStepCancelled;
import app.core.main.event.bus.Subscriber;

public class EssaySwitchEnableHandler extends Subscriber<BuildStepCancelled> {
    public final EssaySwitchPresenter presenter;

    public EssaySwitchEnableHandler(EssaySwitchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(BuildStepCancelled event) {
        this.presenter.switchView.setEnabled(this.presenter.hasEssayFile());
        this.presenter.showGuide();
    }
}
