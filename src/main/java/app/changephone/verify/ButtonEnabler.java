/*
 * Tracks whether every given text view holds text and reports changes of that state to a
 * ConfirmStateListener. One shared ButtonStateWatcher is added to each view. The field enabled
 * records the last reported state and starts false, so nothing is reported until all views are
 * filled.
 */
package app.changephone.verify;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import app.confirm.ConfirmStateListener;

public class ButtonEnabler {
    public final TextView[] views;
    public final TextWatcher watcher = new ButtonStateWatcher(this);
    /**
     * Set after construction; until it is set, the watcher ignores text changes and enabled does
     * not change.
     */
    public ConfirmStateListener listener;
    public boolean enabled;

    public ButtonEnabler(TextView... textViews) {
        views = textViews;
        if (textViews != null && textViews.length > 0) {
            for (TextView textView : textViews) {
                textView.addTextChangedListener(watcher);
            }
        }
    }

    public static ConfirmStateListener getListener(ButtonEnabler enabler) {
        return enabler.listener;
    }

    public static boolean isEnabled(ButtonEnabler enabler) {
        return enabler.enabled;
    }

    /**
     * Returns the value it stores, whichever it is.
     */
    public static boolean setEnabled(ButtonEnabler enabler, boolean enabled) {
        enabler.enabled = enabled;
        return enabled;
    }

    public void setListener(ConfirmStateListener listener) {
        this.listener = listener;
    }

    /**
     * With no views this is true; otherwise the first empty view makes it false at once.
     */
    public boolean allFilled() {
        if (views != null) {
            for (TextView textView : views) {
                if (TextUtils.isEmpty(textView.getText())) {
                    return false;
                }
            }
        }
        return true;
    }
}
