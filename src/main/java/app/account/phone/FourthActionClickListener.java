/*
 * Forwards a click on the view it is attached to into onFourthAction of the CoverImageDialog it
 * was built with.
 */
package app.account.phone;

import android.view.View;

/**
 * 点击时回调 onFourthAction。
 */
public class FourthActionClickListener implements View.OnClickListener {
    public final CoverImageDialog dialog;

    public FourthActionClickListener(CoverImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onFourthAction();
    }
}
