/*
 * Keeps the title text in step with the page mode and selected count. Normal mode shows the
 * download title. Edit mode shows the selected count, computed from the items on bind and then
 * updated from DownloadIndexRef events, which arrive on the main thread while the presenter is
 * registered on the bus.
 */
package app.download.ui;

import android.widget.TextView;

import com.dalrario.kwik.profile.R;

import app.common.ResourceUtils;
import app.download.item.DownloadIndexRef;
import video.selection.SelectionUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitleTextPresenter extends DownloadBasePresenter {
    public TextView titleView;

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = (TextView) getView().findViewById(R.id.title_tv);
    }

    @Override
    public void onEditMode() {
        int selectCount = SelectionUtils.countSelected(getItems());
        updateTitle(selectCount);
    }

    @Override
    public void onNormalMode() {
        titleView.setText(R.string.download);
    }

    @Override
    public void onBind(SelectState model, DownloadContext context) {
        super.onBind(model, context);
        if (!isBound()) {
            getCallerContext().eventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBound()) {
            getCallerContext().eventBus.unregister(this);
        }
    }

    /**
     * Ignored outside edit mode, so count events in normal mode leave the download title alone.
     * Example: a count of 3 formats selected_xx with 3, and a count of 0 shows the
     * selecting-ellipsis text.
     */
    public final void updateTitle(int selectCount) {
        int mode = getModel().mode;
        if (mode == SelectState.MODE_EDIT) {
            if (selectCount > 0) {
                titleView.setText(ResourceUtils.getFormattedString(R.string.selected_xx,
                        Integer.valueOf(selectCount)));
            } else {
                titleView.setText(R.string.selecting_ellipsis);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadIndexRef ref) {
        updateTitle(ref.index);
    }
}
