/*
 * Base for the profile edit rows: on bind it gives each row's root view a rounded background
 * filled from color_fafafa, with radius_4 as the corner radius.
 */
package app.profile.edit;

import com.dalrario.kwik.R;

import app.common.ResourceUtils;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

public class ProfileEditItemFragment extends BasePresenter {
    @Override
    public void onBind() {
        super.onBind();
        getRootView().setBackground(
                DrawableFactory.createRoundRectFromColorRes(R.color.color_fafafa,
                        ResourceUtils.getDimenPx(R.dimen.radius_4)));
    }
}
