/*
 * Keeps at most one view in the selected state, and clears the previous view when another one is
 * chosen.
 */
package app.sticker.textlabel.selection;

import android.view.View;
import android.widget.ImageView;

/**
 * Image selector
 */
public class ImageSelector {
    public ImageView selectedView;

    /**
     * Select the given view
     *
     * @param view view to select
     */
    public void selectView(View view) {

        // Choosing the current view again does nothing.
        if (selectedView == view) {
            return;
        }

        if (selectedView != null) {
            selectedView.setSelected(false);
        }

        // Any view that is not an ImageView makes the cast fail; passing null clears the
        // selection.
        selectedView = (ImageView) view;

        if (selectedView != null) {
            selectedView.setSelected(true);
        }
    }
}
