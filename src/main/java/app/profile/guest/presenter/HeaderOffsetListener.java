/*
 * On each app bar offset change, fades the header title in as the profile's name view scrolls
 * under the header bar. Both views are measured relative to the window's decor view into reused
 * Rect fields. The title text is set to the user's name on every call.
 */
package app.profile.guest.presenter;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import app.util.ViewUtils;

public class HeaderOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final ProfileHeaderBar header;
    public Rect appBarRect;
    public Rect viewRect;

    public HeaderOffsetListener(ProfileHeaderBar header) {
        this.header = header;
        appBarRect = new Rect();
        viewRect = new Rect();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The header's context must be an Activity for this cast to succeed.
        View rootView = ((Activity) header.getContext()).getWindow().getDecorView();

        ViewUtils.getRelativeRect(rootView, header.nameView, viewRect);
        ViewUtils.getRelativeRect(rootView, header.rootLayout, appBarRect);
        // Fade the title in as the name view scrolls under the bar's bottom edge.
        float alpha;
        // For example, a name view 60px tall whose top sits 20px above the bar's bottom edge gives
        // alpha 20/60 ≈ 0.33. A name view wholly below the edge gives 0, and one whose bottom has
        // reached the edge gives 1.
        if (viewRect.bottom > appBarRect.bottom) {
            if (viewRect.top > appBarRect.bottom) {
                alpha = 0;
            } else {
                alpha = (1.0F * (appBarRect.bottom - viewRect.top)) / viewRect.height();
            }
        } else {
            alpha = 1;
        }

        header.titleView.setAlpha(alpha);
        if (header.user != null) {
            header.titleView.setText(header.user.getUserName());
        }
    }
}
