/*
 * Runs after any watched view's text changes and compares the enabler's stored state with
 * allFilled, telling the listener only when the two disagree.
 */
package app.changephone.verify;

import android.text.Editable;
import android.text.TextWatcher;

public class ButtonStateWatcher implements TextWatcher {

    public final ButtonEnabler enabler;

    public ButtonStateWatcher(ButtonEnabler enabler) {
        this.enabler = enabler;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no listener the stored state is not updated either, so a listener set later starts
        // from the old state.
        if (ButtonEnabler.getListener(enabler) == null) {
            return;
        }
        // Notify only when the "all fields filled" state flips
        if (!ButtonEnabler.isEnabled(enabler) && enabler.allFilled()) {
            ButtonEnabler.getListener(enabler).onConfirm();
            ButtonEnabler.setEnabled(enabler, !ButtonEnabler.isEnabled(enabler));
        } else if (ButtonEnabler.isEnabled(enabler) && !enabler.allFilled()) {
            ButtonEnabler.getListener(enabler).onConfirmDisabled();
            ButtonEnabler.setEnabled(enabler, !ButtonEnabler.isEnabled(enabler));
        }
    }
}
