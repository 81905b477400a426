/*
 * Sets an upload row's text and colour from its task status. The row reads as done, failed, or
 * uploading with a whole-number percentage.
 */
package app.status.friend.ui.post;

import android.widget.TextView;

import com.dalrario.kwik.status.R;

import app.common.ResourceUtils;
import app.upload.task.UploadTask;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class StatusTextPresenter extends BaseViewHolder<UploadTask> {

    public TextView statusText;


    @Override
    public void onCreate() {
        super.onCreate();
        statusText = (TextView) findViewById(R.id.post_info);
    }

    @Override
    public void onBind(UploadTask entity, PresenterViewHolder.HolderState holderState) {
        super.onBind(entity, holderState);
        // Status 0: succeeded, 1: failed, 2: uploading.
        switch (entity.status) {
            case 0:
                statusText.setText(R.string.upload_sucess);
                // Success and uploading share the alpha-82 black, and failure uses the lighter
                // alpha-54 colour.
                statusText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_82));
                break;
            case 1:
                statusText.setText(R.string.upload_failure);
                statusText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_54));
                break;
            case 2:
                // The cast cuts off the fraction, so a progress of 0.457 gives 45, shown as the
                // uploading string followed by "…45%".
                int percent = (int) (entity.progress * 100);
                statusText.setText(ResourceUtils.getFormattedString(R.string.uploading) + "…" + percent + "%");
                statusText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_82));
                break;
            default:
                // Any other status clears the text but keeps whatever colour an earlier bind set
                // on this reused view.
                statusText.setText(null);
                break;
        }
    }

}
