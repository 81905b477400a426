/*
 * Contract for a share session: show it, report progress, and share to a range, one platform id or
 * the default target, with ShareCallback reporting success, error or cancel plus an extra map.
 */
package app.share2;

import java.util.Map;

public interface Share {
    void show();

    void setProgress(float progress);

    void shareWithRange(int start, int end, ShareCallback shareCallback);

    void shareToPlatform(int platformId, ShareCallback shareCallback);

    void share(ShareCallback shareCallback);

    interface ShareCallback {
        void onSuccess(int platformId, Map<String, Object> map);

        void onError(Throwable throwable, Map<String, Object> map);

        void onCancel(int platformId, Map<String, Object> map);
    }

    Share EMPTY = new NoOpShare();
}
