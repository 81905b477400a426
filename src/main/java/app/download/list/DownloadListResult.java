/*
 * A single, final page of download rows: getItems returns the list it was built with, and hasMore
 * is always false.
 */
package app.download.list;

import app.feed.paging.Pageable;

import java.util.List;

public class DownloadListResult implements Pageable<DownloadListItem> {
    public final List<DownloadListItem> items;

    public DownloadListResult(List<DownloadListItem> list) {
        this.items = list;
    }

    @Override
    public List<DownloadListItem> getItems() {
        return this.items;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
