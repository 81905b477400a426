package app.activity.callback;

import android.content.Intent;

/**
 * Receives the result of an activity started for a result.
 */
public interface ActivityResultListener {

    /**
     * Called with the request code, result code and data of an activity result.
     *
     * @see ActivityResultDispatcher
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
