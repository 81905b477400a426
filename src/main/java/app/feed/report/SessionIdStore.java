package app.feed.report;

import android.content.Context;

/** Keeps the client log's current session id on disk, so it outlives the process. */
public final class SessionIdStore {
    public static final String PREFS_NAME = "log_session";
    public static final String KEY_SESSION_ID = "session_id";

    private SessionIdStore() {
    }

    public static void saveSessionId() {
        LogManager logManager = LogManager.getInstance();
        if (logManager.context == null || logManager.sessionId == null) {
            return;
        }
        logManager.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_SESSION_ID, logManager.sessionId)
                .apply();
    }
}
