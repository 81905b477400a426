/*
 * Shows a confirm dialog about the modified poster, with colored Cancel and Confirm buttons, on
 * the given activity.
 */
package app.poster.cache;

import com.dalrario.kwik.poster.R;

import app.activity.BaseActivity;
import app.ui.dialog.DesignAlertDialog;
import app.util.DialogUtils;

public final class PosterDialogHelper {

    public static void showDiscardDialog(BaseActivity activity, DesignAlertDialog.ButtonClickListener listener) {
        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        builder.setNegativeTextColor(R.color.color_177fe2);
        builder.setPositiveTextColor(R.color.color_e52556);
        builder.setMessage(R.string.poster_modified);
        // Cancel gets no listener; the caller's listener is attached only to Confirm.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, listener);
        DialogUtils.showDialog(activity, builder.build());
    }
}
