/*
 * Builds a SelectState from a mode, or from a mode and a source, and keeps it in one final field.
 */
package app.download.item;

import app.download.ui.SelectState;

public class DownloadPageParams {
    public final SelectState pageParams;

    public DownloadPageParams(int mode) {
        this.pageParams = new SelectState(mode);
    }

    public DownloadPageParams(int mode, int source) {
        this.pageParams = new SelectState(mode, source);
    }
}
