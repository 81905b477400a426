/*
 * Makes a whole bound item clickable, so a tap reports that media item as selected to the
 * SelectionState passed in at construction.
 */
package app.talrolia.info;

import android.view.View;

import com.dalrario.kwik.model.Media;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.talrolia.state.SelectionState;

public class InfoClickPresenter extends BaseViewHolder<Media> {
    public SelectionState clickListener;

    public InfoClickPresenter(SelectionState clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBind(Media data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);
        // The listener is set again on every bind so that the lambda captures the item bound now
        // rather than the one bound earlier.
        getView().setOnClickListener((View view) -> clickListener.notifySelected(data));
    }
}
