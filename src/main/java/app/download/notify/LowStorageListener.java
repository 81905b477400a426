package app.download.notify;

import com.dalrario.kwik.R;
import com.dalrario.kwik.util.ToastUtil;

import download.manager.DownloadListener2;
import download.manager.DownloadTask;

/**
 * Shows the no-space toast on every download error, whatever its cause.
 */
public class LowStorageListener extends DownloadListener2 {

    @Override
    public void onError(DownloadTask task, Throwable e) {
        ToastUtil.error(R.string.no_space);
    }
}
