/*
 * On-screen position and measured size of a view, used as the start or end rectangle of the zoom
 * animations.
 */
package app.transition;

import android.view.View;

public class ViewBounds {
    public int x;
    public int y;
    public int width;
    public int height;

    public static ViewBounds capture(View view) {
        // A null view gives null bounds instead of throwing.
        if (view == null) {
            return null;
        }
        ViewBounds bounds = new ViewBounds();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        bounds.x = location[0];
        bounds.y = location[1];
        bounds.width = view.getMeasuredWidth();
        bounds.height = view.getMeasuredHeight();
        return bounds;
    }
}
