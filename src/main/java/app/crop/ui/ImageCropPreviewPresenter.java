/*
 * Loads the picked image from its file path into the preview. When the preview reports progress,
 * the reported value becomes the crop grid's target density and the grid is enabled. Until then
 * the grid stays disabled, as CropGridPresenter leaves it, so the user cannot crop before the
 * image is shown.
 */
package app.crop.ui;

import android.net.Uri;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.widget.AspectImageView;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.widget.CropGridLayout;

import app.presenter.BasePresenter;
import pick.model.MediaItem;
import app.crop.model.ActivityRef;

import java.io.File;

public class ImageCropPreviewPresenter extends BasePresenter<MediaItem, ActivityRef> {

    public AspectImageView previewView;
    public CropGridLayout gridLayout;

    @Override
    public void initViews() {
        super.initViews();
        previewView = (AspectImageView) findView(R.id.crop_preview);
        gridLayout = (CropGridLayout) findView(R.id.crop_grid_layout);
    }

    @Override
    public void bindData(MediaItem data, ActivityRef arg) {
        super.bindData(data, arg);

        PickedMedia media = data.media;
        // mPath is treated as a local file path; Uri.fromFile turns it into a file-scheme Uri.
        Uri uri = Uri.fromFile(new File(media.mPath));
        previewView.setImageURI(uri);

        previewView.addProgressListener(d -> {
            gridLayout.setTargetDensity(d);
            gridLayout.setEnabled(true);
        });
    }
}
