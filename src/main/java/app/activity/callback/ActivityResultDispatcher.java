package app.activity.callback;

import android.app.Activity;
import android.content.Intent;

/**
 * <p>Splits {@link ActivityResultListener} results into a success and a failure case.</p>
 */
public abstract class ActivityResultDispatcher implements ActivityResultListener {

    /**
     * Forwards {@link #handleActivityResult(int, int, Intent)} events to the appropriate
     * handler for {@code resultCode}.
     */
    @Override
    public final void handleActivityResult(int flowResult, int resultCode, Intent data) {
        // The request code is never read, so RESULT_CANCELED, RESULT_FIRST_USER and any custom
        // code all go to onResultFailed; data may be null.
        if (resultCode == Activity.RESULT_OK) {
            this.onResultOk(data);
        } else {
            this.onResultFailed(data);
        }
    }

    /**
     * Called when {@code resultCode} is {@link Activity#RESULT_OK}.
     */
    public abstract void onResultOk(Intent data);

    /**
     * Called for any other {@code resultCode}; does nothing by default.
     */
    public void onResultFailed(Intent data) {
    }
}
