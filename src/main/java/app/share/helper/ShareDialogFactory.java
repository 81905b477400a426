/*
 * Builds the loading dialog shown while a share file is prepared.
 */
package app.share.helper;

import com.dalrario.kwik.share.R;

import app.sheet.LoadingDialog;

public final class ShareDialogFactory {

    public static LoadingDialog createShareDialog() {

        LoadingDialog dialog = new LoadingDialog();

        dialog.setProgressVisible(true);
        dialog.setShowPercent(false);
        // FeedShareFileGenerator overrides this with its own cancelable flag right after creation.
        dialog.setUserCancelable(true);
        // A maximum of 1000 matches the scale of FeedShareFileGenerator's progress values.
        dialog.setProgressAndMax(0, 1000);
        dialog.setMessageResId(R.string.sharing);
        dialog.setCloseVisible(false);

        return dialog;
    }
}
