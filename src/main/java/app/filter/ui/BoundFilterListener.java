/*
 * Download callback tied to one FilterItemView: when a download completes and the filter is still
 * the source's current one, the view requests it again so it is applied. Progress and failure are
 * ignored.
 */
package app.filter.ui;

import com.dalrario.kwik.filter.model.Filter;

import app.filter.FilterDownloader;

public class BoundFilterListener implements FilterDownloader.DownloadListener {
  public final FilterItemView owner;

  public BoundFilterListener(FilterItemView owner) {
    this.owner = owner;
  }

  @Override
  public void onCompleted(Filter item) {
    Filter currentFilter = FilterItemView.getFilterSource(owner).getFilter();
    if (currentFilter == null) {
      return;
    }
    if (item.equals(currentFilter)) {
      FilterItemView.requestFilterFor(owner, item);
    }
  }

  @Override
  public void onProgress(Filter item, int current, int total) {
    // Do nothing
  }

  @Override
  public void onFailed(Filter item, Throwable t) {
    // Do nothing
  }
}
