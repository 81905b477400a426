package app.profile.edit2;

import android.graphics.Rect;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import app.util.ViewUtils;

/**
 * This listener fades the title in as the profile name scrolls under the title bar.
 */
public class TitleFadeListener implements AppBarLayout.OnOffsetChangedListener {
    public final TitleBarPresenter owner;

    public Rect toolbarBounds;
    public Rect titleBounds;

    public TitleFadeListener(TitleBarPresenter owner) {
        this.owner = owner;
        toolbarBounds = new Rect();
        titleBounds = new Rect();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Both rectangles are measured relative to the decor view, so they compare in one
        // coordinate space.
        View contentView = owner.host.getWindow().getDecorView();

        // Recalculate title geometric.
        ViewUtils.getRelativeRect(contentView, owner.nameView, titleBounds);

        // Toolbar geometric
        ViewUtils.getRelativeRect(contentView, owner.titleRoot, toolbarBounds);

        // Calculate title alpha.
        float titleAlpha = 1.0f;
        // The name fully above the toolbar bottom gives 1, and fully below gives 0. In between,
        // the value is the overlap share. Example: toolbar bottom 200, name top 180, height 40
        // gives (200-180)/40 = 0.5. In this branch bottom > top, so the divisor is positive.
        if (titleBounds.bottom > toolbarBounds.bottom) {
            if (titleBounds.top <= toolbarBounds.bottom) {
                titleAlpha = 1.0f * (toolbarBounds.bottom - titleBounds.top) / (titleBounds.height());
            } else {
                titleAlpha = 0.0f;
            }
        }

        // Change title alpha according to expanding status.
        owner.titleText.setAlpha(titleAlpha);
        // The text is copied on every offset change, so the title follows the current name.
        owner.titleText.setText(owner.nameView.getText());
    }

}
