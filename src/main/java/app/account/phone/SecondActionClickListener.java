/*
 * Forwards a click on the view it is attached to into onSecondAction of the CoverImageDialog it
 * was built with.
 */
package app.account.phone;

import android.view.View;

/**
 * 点击时回调 onSecondAction。
 */
public class SecondActionClickListener implements View.OnClickListener {
    public final CoverImageDialog dialog;

    public SecondActionClickListener(CoverImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onSecondAction();
    }
}
