/*
 * Requests normal mode by posting DownloadPageParams when the selected count carried by a
 * DownloadIndexRef event, or an empty item list, means edit mode should end.
 */
package app.download.ui;

import app.download.item.DownloadIndexRef;
import app.download.item.DownloadPageParams;
import app.util.CollectionUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Checks whether need to leave edit mode (based on current page elements) and
 * executes it if necessary.
 */
public class EditExitController extends DownloadBasePresenter {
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
     * Only edit mode can exit. Long-tap selection ends as soon as the count reaches 0; the menu
     * sources end only when the item list is empty. Example: after select all and then deselecting
     * everything, a count of 0 with items remaining keeps edit mode.
     */
    public final void checkExitEdit(int selectCount) {
        SelectState selectState = getModel();
        boolean needExit = false;
        if (selectState.mode == SelectState.MODE_EDIT) {
            if (selectState.source == SelectState.SOURCE_LONG_TAP) {
                needExit = (selectCount == 0);
            } else {
                needExit = CollectionUtils.isEmpty(getItems());
            }
        }

        if (needExit) {
            getCallerContext().eventBus.post(new DownloadPageParams(SelectState.MODE_NORMAL));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadIndexRef ref) {
        checkExitEdit(ref.index);
    }
}
