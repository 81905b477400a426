/*
 * Wraps one DownloadListItem in a final field, set once by the constructor.
 */
package app.download.item;

import app.download.list.DownloadListItem;

public class DownloadItemRef {
    public final DownloadListItem item;

    public DownloadItemRef(DownloadListItem downloadListItem) {
        this.item = downloadListItem;
    }
}
