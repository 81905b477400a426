/*
 * Forwards a click on the view it is attached to into onThirdAction of the CoverImageDialog it was
 * built with.
 */
package app.account.phone;

import android.view.View;

/**
 * 点击时回调 onThirdAction。
 */
public class ThirdActionClickListener implements View.OnClickListener {
    public final CoverImageDialog dialog;

    public ThirdActionClickListener(CoverImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onThirdAction();
    }
}
