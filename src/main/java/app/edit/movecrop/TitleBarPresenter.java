/*
 * Paints the title bar with a top-to-bottom gradient that starts at the color_000000_alpha_24
 * resource and fades to transparent, the reverse of BottomBarPresenter's gradient; bindViews must
 * run first so titleBarView is set when onBind applies it.
 */
package app.edit.movecrop;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dalrario.kwik.edit.R;

import app.common.ResourceUtils;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.ui.drawable.DrawableFactory;

public final class TitleBarPresenter extends BasePresenter {
    public View titleBarView;

    @Override
    public void bindViews() {
        super.bindViews();
        titleBarView = findViewById(R.id.title_bar);
    }

    @Override
    public void onBind(EditSessionState model, PeldaLiaContext caller) {
        super.onBind(model, caller);
        titleBarView.setBackgroundDrawable(DrawableFactory.createGradientDrawable(
                new int[] {
                        ResourceUtils.getColorValue(R.color.color_000000_alpha_24),
                        Color.TRANSPARENT
                },
                0, GradientDrawable.Orientation.TOP_BOTTOM
        ));
    }
}
