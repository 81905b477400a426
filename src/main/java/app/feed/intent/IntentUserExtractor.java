/*
 * Reads a User parcelable extra from an intent and returns a fresh User when the intent or the
 * extra is null, so the result is never null.
 */
package app.feed.intent;

import android.content.Intent;

import com.dalrario.kwik.model.User;

public final class IntentUserExtractor {
    public static User getUserExtra(Intent intent, String extra) {
        if (intent == null) {
            return new User();
        }
        User user = (User) intent.getParcelableExtra(extra);
        if (user == null) {
            return new User();
        }
        return user;
    }
}
