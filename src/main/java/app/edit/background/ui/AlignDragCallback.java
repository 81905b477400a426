/*
 * Spacing rule for SpacingDecoration that adds BackgroundColorView.ITEM_SPACING after the item at
 * position 2 and nothing elsewhere, visually separating the first three items from later ones.
 */
package app.edit.background.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.decoration.SpacingDecoration;

public class AlignDragCallback implements SpacingDecoration.SpaceProvider {
    public final BackgroundColorView host;

    public AlignDragCallback(BackgroundColorView host) {
        this.host = host;
    }

    @Override
    public int getTrailingSpace(RecyclerView parent, int position) {
        if (position == 2) {
            return BackgroundColorView.ITEM_SPACING;
        }
        return 0;
    }

    @Override
    public int getLeadingSpace(RecyclerView parent, int position) {
        return 0;
    }
}
