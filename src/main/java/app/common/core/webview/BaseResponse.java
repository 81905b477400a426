package app.common.core.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dalrario.kwik.webview.WebViewActivity;

/** Files a page offers for download are handed to the system (browser or download app). */
public class BaseResponse implements DownloadListener {
    public final WebViewActivity activity;

    public BaseResponse(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
