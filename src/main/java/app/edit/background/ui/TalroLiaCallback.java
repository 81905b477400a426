/*
 * Handles the picker result for a custom image item by storing the first picked media's cropped
 * path in the holder's bound item and selecting that item.
 */
package app.edit.background.ui;

import android.content.Intent;

import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundColorResource;
import com.dalrario.kwik.model.PickedMedia;

import app.activity.callback.ActivityResultDispatcher;
import app.util.CollectionUtils;

import java.util.ArrayList;

public class TalroLiaCallback extends ActivityResultDispatcher {
    public final BackgroundColorView.PathColorHolder holder;

    public TalroLiaCallback(BackgroundColorView.PathColorHolder presenter) {
        holder = presenter;
    }

    @Override
    public void onResultOk(Intent intent) {
        // Returns early when the holder reports itself detached, and also when the result list is
        // empty.
        if (holder.isDetached()) {
            return;
        }
        ArrayList<PickedMedia> resultList = intent.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
        if (CollectionUtils.isEmpty(resultList)) {
            return;
        }
        VideoBackgroundColorResource item = holder.getBoundItem();
        // The item is changed in place, so setSelectedColor refreshes its row and calls the
        // listener even if it was already selected.
        item.mPath = resultList.get(0).mCroppedPath;
        holder.getColorView().setSelectedColor(holder.getBoundItem());
    }
}
