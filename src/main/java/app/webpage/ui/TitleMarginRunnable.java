/*
 * Moves the refresh layout up by the title bar container's measured height so the bar overlays the
 * content. The offset is set only when the margin is zero; a 48 px bar, for example, gives −48, so
 * repeated runs never stack offsets.
 */
package app.webpage.ui;

import android.widget.RelativeLayout;

public class TitleMarginRunnable implements Runnable {

    public final DefaultTitleBarHandler owner;
    public final RelativeLayout.LayoutParams layoutParams;

    public TitleMarginRunnable(DefaultTitleBarHandler owner,
                               RelativeLayout.LayoutParams layoutParams) {
        this.owner = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        if (layoutParams.topMargin == 0) {
            layoutParams.topMargin = -DefaultTitleBarHandler.getRootView(owner).getMeasuredHeight();
        }
        DefaultTitleBarHandler.getRefreshLayout(owner).setLayoutParams(layoutParams);
    }
}
