/*
 * Carries a parsed cover image record and a local image path to the UI side, and there shows a
 * CoverImageDialog over the activity. CoverImageSaver builds it after the download step and hands
 * it to HandlerUtils.runOnUiThread; the activity given to the constructor goes to the ActivityTask
 * base, which passes it to runOnActivity.
 */
package app.settings;

import app.activity.BaseActivity;
import app.account.phone.CoverImageDialog;
import app.util.ActivityTask;
import app.util.DialogUtils;

import java.io.File;

public class CoverImageDisplayCallback extends ActivityTask<BaseActivity> {
    public final CoverImageDialog.CoverImageInfo imageInfo;
    public final File imageFile;
    public final CoverImageSaver saver;

    public CoverImageDisplayCallback(CoverImageSaver saver, BaseActivity activity, CoverImageDialog.CoverImageInfo imageInfo, File imageFile) {
        super(activity);
        this.saver = saver;
        this.imageInfo = imageInfo;
        this.imageFile = imageFile;
    }

    @Override // app.util.ActivityTask
    public void runOnActivity(BaseActivity activity) {
        DialogUtils.showDialog(activity, new CoverImageDialog(activity, this.imageInfo, this.imageFile));
    }
}
