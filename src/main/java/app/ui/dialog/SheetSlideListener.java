/*
 * Ties swipe callbacks to a BottomMenuDialog: progress moves its content down, and onShown
 * dismisses it.
 */
package app.ui.dialog;

import ui.swipe.SwipeHelper;

public class SheetSlideListener implements SwipeHelper.SwipeCallback {

    public final BottomMenuDialog sheet;

    public SheetSlideListener(BottomMenuDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onProgress(float progress) {
        // Only negative progress moves the content: -0.5 with a 400 px height gives 200, while
        // positive progress gives 0.
        int translationY = (int) Math.max(0f, -progress * sheet.contentView.getMeasuredHeight());
        sheet.contentView.setTranslationY(translationY);
    }

    @Override
    public void onShown() {
        sheet.dismiss();
    }

    @Override
    public void onHidden() {}

}
