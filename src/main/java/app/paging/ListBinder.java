/*
 * Links a list view to a PagedListLoader. The constructor registers the binder as the loader's
 * page listener, and attach and detach forward to the loader.
 */
package app.paging;

import androidx.recyclerview.widget.RecyclerView;

import app.page.BaseRecyclerFragment;

/**
 *  ListBinder 用于列表视图和PagedListLoader之间的绑定
 */
public abstract class ListBinder<T> implements Attachable<BaseRecyclerFragment, RecyclerView>, PagedListLoader.PageListener<T> {
    public PagedListLoader<T> loader;


    /**
     * Registration happens in the constructor, so a loader reports to whichever binder was
     * constructed for it most recently.
     */
    public ListBinder(PagedListLoader<T> loader) {
        this.loader = loader;
        loader.setBinder(this);
    }

    public void attach(BaseRecyclerFragment view, RecyclerView container) {
        loader.attach(view, container);
    }

    public void detach(BaseRecyclerFragment view, RecyclerView container) {
        loader.detach(view, container);
    }
}
