/*
 * Base for the download-page presenters: after the common bind it calls onNormalMode or onEditMode
 * by the bound mode, calling neither for any other value, and getItems reads the list items from
 * the fragment's adapter.
 */
package app.download.ui;

import app.presenter.BasePresenter;
import app.download.list.DownloadListItem;

import java.util.List;

public class DownloadBasePresenter extends BasePresenter<SelectState, DownloadContext> {
    public List<DownloadListItem> getItems() {
        return getCallerContext().model.getAdapter().getItems2();
    }

    public void onEditMode() {
    }

    public void onNormalMode() {
    }

    @Override
    public void onBind(SelectState model, DownloadContext context) {
        super.onBind(model, context);
        switch (model.mode) {
            case SelectState.MODE_NORMAL:
                onNormalMode();
                break;
            case SelectState.MODE_EDIT:
                onEditMode();
                break;
        }
    }
}
