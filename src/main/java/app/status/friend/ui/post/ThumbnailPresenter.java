/*
 * Loads each upload row's cover image from the task's local coverPath, turning the path into a
 * file URI for the image view.
 */
package app.status.friend.ui.post;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.status.R;

import app.upload.task.UploadTask;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

import com.facebook.common.util.UriUtil;

import java.io.File;

public class ThumbnailPresenter extends BaseViewHolder<UploadTask> {

    public KwaiImageView thumbnailView;


    @Override
    public void onCreate() {
        super.onCreate();
        thumbnailView = (KwaiImageView) findViewById(R.id.icon);
    }

    @Override
    public void onBind(UploadTask entity, PresenterViewHolder.HolderState holderState) {
        super.onBind(entity, holderState);
        // A new file URI is built on every bind, so a reused row switches to the cover of the task
        // it now shows.
        thumbnailView.setImageUri(UriUtil.getUriForFile(new File(entity.coverPath)));
    }
}
