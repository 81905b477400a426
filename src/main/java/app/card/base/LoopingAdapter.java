/*
 * Repeats the items without end: the count is Integer.MAX_VALUE unless the list is empty, and
 * position 7 over 3 items maps to 7 % 3 = 1.
 */
package app.card.base;

/**
 * loop item adapter
 */

public abstract class LoopingAdapter<T> extends ItemAdapter<T> {


    @Override
    public T getItem(int position) {
        return isEmpty() ? null : (super.getItem(position % getItems2().size()));
    }


    @Override
    public int getItemCount() {
        return isEmpty() ? 0 : Integer.MAX_VALUE;
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position % getItems2().size());
    }
}
