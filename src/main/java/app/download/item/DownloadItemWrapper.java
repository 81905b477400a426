/*
 * Holds one DownloadListItem in a final public field, assigned once in its only constructor.
 */
package app.download.item;

import app.download.list.DownloadListItem;

public class DownloadItemWrapper {
    public final DownloadListItem item;

    public DownloadItemWrapper(DownloadListItem downloadListItem) {
        this.item = downloadListItem;
    }
}
