/*
 * Clips a view to a circle. The circle is headSize pixels across and starts at the view's top-left
 * corner; its size comes from AdPresenter and not from the view's own size.
 */
package app.detail.ad.presenter;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class CircleOutlineProvider extends ViewOutlineProvider {
    public final AdPresenter owner;

    public CircleOutlineProvider(AdPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, AdPresenter.getHeadSize(), AdPresenter.getHeadSize());
    }
}
