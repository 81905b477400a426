/*
 * Keeps a list of items and binds each one through a presenter that createPresenter makes per view
 * type. onCreateViewHolder pairs an item view, a presenter and a HolderState in a
 * PresenterViewHolder. It also keeps a weak reference to that holder, so releasePresenters can
 * destroy presenters later without holding the holders in memory. Each bind gives the holder the
 * fragment set by setFragment, the shared extras map and then the item. The mutation methods
 * change items and send the matching notify call, except setItems, which leaves notifying to the
 * caller.
 */
package app.card.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.page.BaseRecyclerFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter that binds its items through presenters created per view type.
 */

public abstract class ItemAdapter<T> extends RecyclerView.Adapter<PresenterViewHolder> {

    /**
     * One map shared by every bound holder: setState passes this same instance, so a value put
     * through any holder's HolderState is read back by all of them.
     */
    public final SparseArray<Object> extras = new SparseArray<>();
    public final List<WeakReference<PresenterViewHolder<T>>> holderRefs = new ArrayList<>();
    public final List<T> items = new ArrayList<>();

    /**
     * Set on attach and handed to each holder created afterwards, so holders created before attach
     * get null.
     */
    public RecyclerView recyclerView;
    public BaseRecyclerFragment<T> fragment;

    public void setFragment(BaseRecyclerFragment<T> fragment) {
        this.fragment = fragment;
    }


    public void putExtra(int type, Object value) {
        extras.put(type, value);
    }

    @Override
    public final void onBindViewHolder(PresenterViewHolder holder, int position) {
        // The hook runs before the presenter gets its fragment, extras and item, and onAfterBind
        // runs after the presenter's bind; setFragment must have run already, or the helper gets a
        // null fragment.
        onBeforeBind(holder, position);
        holder.bindPresenter(fragment);
        holder.setState(extras);
        holder.presenter.bind(getItem(position), holder.helper);
        onAfterBind(holder, position);
    }

    public T getItem(int position) {
        return 0 <= position && position < items.size() ? items.get(position) : null;
    }






    @Override
    public long getItemId(int position) {
        // The id comes from the item object's identity, not equals: two equal but distinct objects
        // get different ids, and an out-of-range position gives a null item and so id 0.
        return System.identityHashCode(getItem(position));
    }


    @Override
    public final PresenterViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = createItemView(parent, viewType);

        BaseViewHolder<T> presenter = createPresenter(viewType);
        PresenterViewHolder.HolderState helper = createHelper();
        PresenterViewHolder<T> holder = new PresenterViewHolder<>(recyclerView, itemView, presenter, helper);
        holderRefs.add(new WeakReference<>(holder));
        return holder;
    }


    public void onBeforeBind(PresenterViewHolder holder, int position) {

    }

    public void onAfterBind(PresenterViewHolder holder, int position) {

    }


    public abstract BaseViewHolder<T> createPresenter(int viewType);


    public abstract View createItemView(ViewGroup parent, int viewType);

    public PresenterViewHolder.HolderState createHelper() {
        return new PresenterViewHolder.HolderState();
    }


    /**
     * Destroys the presenter of each holder that is still reachable; holders already garbage
     * collected are skipped.
     */
    public void releasePresenters() {
        for (WeakReference<PresenterViewHolder<T>> holderRef : holderRefs) {
            PresenterViewHolder holder = holderRef.get();
            if (holder != null) {
                holder.presenter.destroy();
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Walks only the child views now attached, and stops at the first presenter holder whose
        // presenter is null or already destroyed, so children after it are left untouched.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof PresenterViewHolder) {
                PresenterViewHolder viewHolder = (PresenterViewHolder) holder;
                if (viewHolder.presenter != null && !viewHolder.presenter.isDestroyed()) {
                    viewHolder.presenter.destroy();
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Copies t into the existing list and sends no notification; refreshData follows it with
     * notifyDataSetChanged or a diff dispatch.
     */
    public void setItems(List<T> t) {
        if (t == null)
            throw new IllegalArgumentException("can not set null list");
        items.clear();
        items.addAll(t);
    }


    public boolean containsItem(Object t) {
        return items.contains(t);
    }


    public void addItem(T t) {
        items.add(t);
        if (items.size() > 0) {
            notifyItemInserted(items.size() - 1);
        }
    }


    public void addItemAt(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }


    public int indexOf2(T t) {
        return items.indexOf(t);
    }


    public boolean isEmpty() {
        return items.isEmpty();
    }


    public void setItem(int position, T t) {
        items.set(position, t);
        notifyItemChanged(position);
    }


    public void removeItemAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }


    public void removeItem(T t) {
        int position = items.indexOf(t);
        // indexOf gives the position of the first equal item, the same one remove(Object) drops;
        // -1 means nothing was removed and nothing is notified.
        items.remove(t);
        if (position != -1) {
            notifyItemRemoved(position);
        }
    }


    public void clearItems() {
        // The count is read before clearing so the removed range matches the old size; an empty
        // list sends a zero-length range.
        int count = items.size();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }


    public List<T> getItems2() {
        return items;
    }

    public List<WeakReference<PresenterViewHolder<T>>> getHolderRefs() {
        return holderRefs;
    }


    public void addItems(Collection<T> t) {
        // New items are reported from the old size on; for example, 5 items plus 3 gives
        // notifyItemRangeInserted(5, 3).
        int startPos = 0;
        if (items.size() > 0) {
            startPos = items.size();
        }
        items.addAll(t);
        if(startPos >= 0) {
            notifyItemRangeInserted(startPos, t.size());
        }
    }

    public BaseRecyclerFragment<T> getFragment() {
        return fragment;
    }
}
