/*
 * Keeps at most one alignment view selected and tells the listener on each change.
 */
package app.text.alignment.panel.selection;

import android.text.Layout;
import android.view.View;

import app.text.alignment.AlignmentFragment;

public final class AlignmentSelector {

    public View selectedView;
    public final AlignmentFragment.AlignmentListener listener;

    public AlignmentSelector(AlignmentFragment.AlignmentListener listener) {
        this.listener = listener;
    }

    public void selectView(View view, Layout.Alignment alignment) {
        // Tapping the current view again neither toggles it nor re-notifies; e.g. left then center
        // deselects left, selects center and reports ALIGN_CENTER once.
        if (this.selectedView == view)
            return;
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        this.selectedView = view;
        this.selectedView.setSelected(true);
        if (this.listener != null) {
            this.listener.onAlignmentSelected(alignment);
        }
    }
}
