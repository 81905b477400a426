/*
 * Handles a long press on a draft cell. Outside selection mode it passes the draft id to the
 * adapter's delete listeners and consumes the press. In selection mode it returns false and leaves
 * the press unhandled.
 */
package app.draft;

import android.view.View;

import com.dalrario.kwik.draft.model.Draft;

public class DraftLongClickListener implements View.OnLongClickListener {
    public final DraftAdapter.DraftViewHolder adapterHolder;
    public final Draft draft;

    public DraftLongClickListener(DraftAdapter.DraftViewHolder adapterHolder, Draft draft) {
        this.adapterHolder = adapterHolder;
        this.draft = draft;
    }

    @Override
    public boolean onLongClick(View v) {
        // The shared objects are read through the holder's extras at press time, so the current
        // mode applies.
        DraftAdapter.SelectionState selectionState = (DraftAdapter.SelectionState) adapterHolder.getExtra(DraftAdapter.KEY_SELECTION_STATE);
        if (selectionState.selecting) {
            return false;
        }
        DraftAdapter.ListenerRegistry listenerRegistry = (DraftAdapter.ListenerRegistry) adapterHolder.getExtra(DraftAdapter.KEY_LISTENER_REGISTRY);
        listenerRegistry.notifyDeleted(draft.mId);
        return true;
    }
}
