/*
 * Ties a ShareDialog2's swipe to its content. Negative progress slides contentView down by that
 * share of its height (-0.5 of 400 px gives 200), positive progress clamps to 0, and onShown
 * dismisses the dialog.
 */
package app.ui.dialog;

import ui.swipe.SwipeHelper;

public class ShareGestureListener implements SwipeHelper.SwipeCallback {

    public final ShareDialog2 dialog;

    public ShareGestureListener(ShareDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(float progress) {
        int i = (int) Math.max(0, -progress * dialog.contentView.getMeasuredHeight());
        dialog.contentView.setTranslationY(i);
    }

    @Override
    public void onShown() {
        dialog.dismiss();
    }

    @Override
    public void onHidden() {

    }
}
