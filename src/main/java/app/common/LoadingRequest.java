package app.common;

import android.text.TextUtils;

/**
 * Text of the name a recommended user has on another platform, as shown after a recommend reason.
 */
public final class LoadingRequest {

    private LoadingRequest() {
    }

    /**
     * Whitespace runs become one space and the ends are trimmed; a null or blank name gives "".
     */
    public static String formatOpenUserName(String openUserName) {
        if (TextUtils.isEmpty(openUserName)) {
            return "";
        }
        return openUserName.replaceAll("\\s+", " ").trim();
    }
}
