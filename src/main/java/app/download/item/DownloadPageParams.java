package app.download.item;

import app.download.ui.SelectState;

/**
 * Wraps a SelectState built from one or two ints.
 */
public class DownloadPageParams {
    public final SelectState pageParams;

    public DownloadPageParams(int i) {
        this.pageParams = new SelectState(i);
    }

    public DownloadPageParams(int i, int i2) {
        this.pageParams = new SelectState(i, i2);
    }
}
