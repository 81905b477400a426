/*
 * Forwards a click on the view it is attached to into onFirstAction of the CoverImageDialog it was
 * built with.
 */
package app.account.phone;

import android.view.View;

/**
 * 点击时回调 onFirstAction。
 */
public class FirstActionClickListener implements View.OnClickListener {
    public final CoverImageDialog dialog;

    public FirstActionClickListener(CoverImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onFirstAction();
    }
}
