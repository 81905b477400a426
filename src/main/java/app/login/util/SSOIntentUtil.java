/*
 * Reads the exception extra that SSOBaseActivity writes and returns null when there is no intent.
 */
package app.login.util;

import android.content.Intent;

public final class SSOIntentUtil {

    public static String getExceptionExtra(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getStringExtra("exception");
    }
}
