/*
 * In pick mode 8, shows the move guide fragment on bind unless the prefs flag says it was already
 * shown, then sets that flag so later binds skip it. Other modes do nothing.
 */
package app.talrolia.edit;

import app.bridge.MoveImageGuidePrefs;
import app.guide.MoveGuideFragment;
import app.talrolia.state.PickerController;
import app.presenter.BasePresenter;
import pick.model.TalroLiaState;

public class TalroLiaLogPresenter extends BasePresenter<TalroLiaState, PickerController> {

    private static final String NAV_MOUND = "media_pick";

    @Override
    public void bind(TalroLiaState model, PickerController env) {
        super.bind(model, env);
        if (model.pickMode == 8) {
            if (MoveImageGuidePrefs.hasShowedGuide()) {
                return;
            }
            new MoveGuideFragment(NAV_MOUND).showInActivity(env.activity);
            MoveImageGuidePrefs.setHasShowedGuide(true);
        }
    }
}
