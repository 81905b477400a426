// Stand-in for the vendor cache's download callback.
package com.kwai.cache;

public abstract class AwesomeCacheCallback {
    public void onSessionProgress(AcCallBackInfo info) {
    }

    public void onDownloadFinish(AcCallBackInfo info) {
    }
}
