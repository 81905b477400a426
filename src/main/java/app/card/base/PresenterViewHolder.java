/*
 * Pairs an item view with the presenter that fills it, plus a HolderState that gives the presenter
 * the holder, the RecyclerView, the owning fragment, that fragment's data source and the adapter's
 * shared extras. The constructor runs the presenter's create on the view at once. On each bind,
 * ItemAdapter then calls bindPresenter and setState before the presenter's bind receives the
 * HolderState.
 */
package app.card.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.data.source.DataSource;
import app.sheet.ListeningBaseFragment;
import app.page.BaseRecyclerFragment;

/**
 * base holder of the recyclerView.
 */

public class PresenterViewHolder<T> extends RecyclerView.ViewHolder {

    public final BaseViewHolder<T> presenter;
    public final HolderState helper;

    public PresenterViewHolder(RecyclerView recyclerView, View contentView, BaseViewHolder<T> presenter, HolderState helper) {
        super(contentView);
        this.presenter = presenter;
        this.presenter.create(contentView);
        this.helper = helper;
        // This back-reference lets HolderState report the adapter position of the holder it
        // belongs to.
        this.helper.holder = this;
        this.helper.recyclerView = recyclerView;
    }

    public void bindPresenter(ListeningBaseFragment sheet) {
        helper.presenter = sheet;
        if(sheet instanceof BaseRecyclerFragment) {
            // Only a BaseRecyclerFragment supplies a data source; for any other fragment,
            // dataSource keeps whatever it held before.
            helper.dataSource = ((BaseRecyclerFragment) sheet).getPresenter();
        }
    }

    public HolderState getHelper() {
        return helper;
    }

    public void setState(SparseArray<Object> state) {
        // Stores the map itself, not a copy, so putExtra and getExtra act on the adapter's map;
        // both need setState to have run first.
        this.helper.state = state;
    }

    public static class HolderState {
        public RecyclerView recyclerView;
        public PresenterViewHolder<?> holder;
        public DataSource<?, ?> dataSource;
        public ListeningBaseFragment presenter;
        public SparseArray<Object> state;



        public PresenterViewHolder getHolder() {
            return holder;
        }

        public DataSource<?, ?> getDataSource() {
            return dataSource;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }


        @SuppressWarnings("unchecked")
		public <R extends ListeningBaseFragment> R getPresenter() {
            return (R) presenter;
        }


        @SuppressWarnings("unchecked")
        public <E> E getExtra(int state) {
            return (E) this.state.get(state);
        }

        public int getAdapterPosition() {
            return holder.getAdapterPosition();
        }

        public <E> void putExtra(int state, E value) {
            this.state.put(state, value);
        }
    }

}
