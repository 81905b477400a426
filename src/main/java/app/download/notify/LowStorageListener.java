package app.download.notify;

import com.dalrario.kwik.R;
import com.dalrario.kwik.util.ToastUtil;

import download.manager.DownloadListener2;
import download.manager.DownloadTask;

/**
 * Shows the no-space toast when a download fails because the storage is full; other causes, such
 * as a network drop, show nothing here.
 */
public class LowStorageListener extends DownloadListener2 {

    @Override
    public void onError(DownloadTask task, Throwable e) {
        if (e != null && String.valueOf(e.getMessage()).contains("No space left on device")) {
            ToastUtil.error(R.string.no_space);
        }
    }
}
