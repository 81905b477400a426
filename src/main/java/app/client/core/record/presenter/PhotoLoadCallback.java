/*
 * Image controller listener for the cached import cover. When loading fails and the host panel is
 * not yet destroyed, the cached cover path in RecordPrefs is cleared so that a bad file is not
 * kept as the saved cover.
 */
package app.client.core.record.presenter;

import com.facebook.drawee.controller.BaseControllerListener;
import app.bridge.RecordPrefs;

public class PhotoLoadCallback extends BaseControllerListener {

    public final ImportPhotoPresenter host;

    public PhotoLoadCallback(ImportPhotoPresenter host) {
        this.host = host;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);

        if (!host.isDestroyed()) {
            RecordPrefs.clearLastImportVideoCoverPath();
        }
    }
}
