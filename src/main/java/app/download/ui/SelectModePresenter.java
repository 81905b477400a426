/*
 * Sets selection flags on the list items at each mode change and then posts a DownloadEventStub on
 * the bus.
 */
package app.download.ui;

import app.download.item.DownloadEventStub;
import video.selection.SelectionUtils;

public class SelectModePresenter extends DownloadBasePresenter {

    @Override
    public void onEditMode() {
        int source = getModel().source;
        // Single-select passes true and false, select-all passes true for both, and long tap only
        // sets items selected; a source matching no case changes no flags but still posts the
        // event.
        switch (source) {
            case SelectState.SOURCE_SELECT_SINGLE:
                SelectionUtils.setItemsSelectedAndChecked(getItems(), true, false);
                break;
            case SelectState.SOURCE_SELECT_ALL:
                SelectionUtils.setItemsSelectedAndChecked(getItems(), true, true);
                break;
            case SelectState.SOURCE_LONG_TAP:
                SelectionUtils.setItemsSelected(getItems(), true);
                break;
        }
        postModeEvent();
    }

    @Override
    public void onNormalMode() {
        SelectionUtils.setItemsSelectedAndChecked(getItems(), false, false);
        postModeEvent();
    }

    public final void postModeEvent() {
        getCallerContext().eventBus.post(new DownloadEventStub());
    }
}
