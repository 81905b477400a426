package app.confirm;

/**
 * Told when an input becomes complete (the step may go on) and when it stops being so.
 */
public interface ConfirmStateListener {
    void onConfirm();

    void onConfirmDisabled();
}
