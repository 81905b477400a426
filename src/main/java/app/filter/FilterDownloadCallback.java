/*
 * Relays download events for one filter to the list item holder that started or attached the
 * download. Each callback acts only if the holder is not destroyed, is still bound, and currently
 * shows a filter with the same id, so a recycled holder now showing another filter ignores the
 * event. On completion the holder returns to its idle look, and the click is replayed if the
 * finished filter is the one whose download a click started.
 */
package app.filter;

import com.dalrario.kwik.filter.model.Filter;

public class FilterDownloadCallback implements FilterDownloader.DownloadListener {

    public final FilterFragment.FilterItemViewHolder holder;

    public FilterDownloadCallback(FilterFragment.FilterItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgress(Filter filter, int total, int write) {
        if (!holder.isDestroyed() && ((Filter) FilterFragment.FilterItemViewHolder.readFilterForSelect(holder)).mId.equals(filter.mId) && holder.isBound()) {
            FilterFragment.FilterItemViewHolder.setProgress(holder, (int) ((float) total / write * 100.0f));
            holder.updateProgressState();
        }
    }

    @Override
    public void onFailed(Filter filter, Throwable throwable) {
        if (!holder.isDestroyed() && ((Filter) FilterFragment.FilterItemViewHolder.readFilterForDownload(holder)).mId.equals(filter.mId) && holder.isBound()) {
            holder.updateFailedState();
        }
    }

    @Override
    public void onCompleted(Filter filter) {
        if (!holder.isDestroyed() && ((Filter) FilterFragment.FilterItemViewHolder.readFilterForCheck(holder)).mId.equals(filter.mId) && holder.isBound()) {
            holder.updateIdleState();

            // Extra 2 is set in handleClick just before startDownload, so a filter that only
            // finished downloading without being clicked is not applied.
            boolean actual = ((Filter) FilterFragment.FilterItemViewHolder.readFilterForCompare(holder)).equals(holder.getExtra(2));
            if (actual) {
                holder.handleClick();
            }
        }
    }
}
