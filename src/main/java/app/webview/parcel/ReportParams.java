package app.webview.parcel;

import android.net.Uri;
import android.text.TextUtils;

/**
 * What the report web page is about: the reported thing's type and ids, and the page it was opened
 * from. Only the fields set go into the page address.
 */
public class ReportParams {
    public String pageName;
    public int pageId;
    public String type;
    public String photoId;
    public String commentId;
    public String targetId;
    public String uri;

    public void appendTo(Uri.Builder builder) {
        append(builder, "pageName", pageName);
        if (pageId != 0) {
            builder.appendQueryParameter("pageId", String.valueOf(pageId));
        }
        append(builder, "type", type);
        append(builder, "photoId", photoId);
        append(builder, "commentId", commentId);
        append(builder, "targetId", targetId);
        append(builder, "uri", uri);
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }
}
