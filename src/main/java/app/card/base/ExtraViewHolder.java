package app.card.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that keeps a reference to the wrapping adapter.
 */

public class ExtraViewHolder extends RecyclerView.ViewHolder {

    /**
     * Final; fixed by the constructor argument for the holder's lifetime.
     */
    public final WrapperAdapter provider;

    public ExtraViewHolder(WrapperAdapter provider, View itemView) {
        super(itemView);
        this.provider = provider;
    }
}
