/*
 * Clips a view to a rounded square that is cornerSize pixels wide, with corners of cornerRadius.
 * Both values come from AdPresenter's static sizes and not from the view.
 */
package app.detail.ad.presenter;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final AdPresenter owner;

    public RoundRectOutlineProvider(AdPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, AdPresenter.getCornerSize(), AdPresenter.getCornerSize(), AdPresenter.getCornerRadius());
    }
}
