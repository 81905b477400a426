/*
 * Holds a play address with its watermark flag; an address that is not an http or https URL is
 * also stored as localPath.
 */
package app.media.url;

import android.webkit.URLUtil;

public class PlayUrl {
    public final String url;
    public String localPath;
    public final boolean withWatermark;

    public PlayUrl(String url, boolean withWatermark) {
        this.url = url;
        this.withWatermark = withWatermark;
        if (!URLUtil.isNetworkUrl(this.url)) {
            this.localPath = this.url;
        }
    }
}
