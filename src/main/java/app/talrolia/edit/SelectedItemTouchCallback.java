/*
 * Drag-to-reorder handler for the selected-media strip: items move only left or right, swiping is
 * off, and each accepted move swaps two entries through the controller. It reads panel.env, so
 * drags work only after SelectedPanelPresenter.bind has stored the controller.
 */
package app.talrolia.edit;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import pick.model.TalroLiaState;

public class SelectedItemTouchCallback extends ItemTouchHelper.Callback {
  public final SelectedPanelPresenter panel;

  public SelectedItemTouchCallback(SelectedPanelPresenter panel) {
    this.panel = panel;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder vh, int direction) {
    
  }

  @Override
  public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder vh) {
    // horizontal drag (left | right), no swipe
    return ItemTouchHelper.Callback.makeMovementFlags(12, 0);
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
    int oldPosition = vh.getAdapterPosition();
    int newPosition = target.getAdapterPosition();
    TalroLiaState model = panel.env.pickerState;
    // When flags is set, a drop at or past the end of the selection is refused. For example, with
    // 3 selected items a target position of 3 returns false and nothing is swapped.
    if (model.flags != null && newPosition >= model.selectedMedia.size()) {
      return false;
    }
    panel.env.swapMedia(oldPosition, newPosition);
    return true;
  }
}
