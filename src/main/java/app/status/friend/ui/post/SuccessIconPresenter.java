/*
 * Shows the success icon on an upload row only when its task has status 0. Every other bind hides
 * it, so a reused row doesn't keep a stale icon.
 */
package app.status.friend.ui.post;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.status.R;

import app.upload.task.UploadTask;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class SuccessIconPresenter extends BaseViewHolder<UploadTask> {

    public ImageView successIcon;


    @Override
    public void onCreate() {
        super.onCreate();
        // Only the view lookup happens here, and visibility is decided on each bind.
        successIcon = (ImageView) findViewById(R.id.success_icon);
    }

    @Override
    public void onBind(UploadTask entity, PresenterViewHolder.HolderState holderState) {
        super.onBind(entity, holderState);
        // Status 0: the upload succeeded.
        if (entity.status == 0) {
            successIcon.setVisibility(View.VISIBLE);
        } else {
            successIcon.setVisibility(View.GONE);
        }
    }

}
