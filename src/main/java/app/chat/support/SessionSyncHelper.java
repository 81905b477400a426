/*
 * Persists session sync state in ConfigBiz and decides when a background session sync is owed.
 * Fold status and the session list offset live in the per-account store, while the relogin counter
 * and the need-sync flag live in the default store. incrementReloginTimes counts relogins made
 * while the app is in the background. scheduleSyncIfForeground submits a SessionSyncTask, which
 * syncs once and resets that counter. compareStatus ranks fold statuses, and toJson serializes a
 * list of JsonSerializable items.
 */
package app.chat.support;

import com.kwai.chat.sdk.signal.KwaiSignalManager;

import java.util.List;

import org.json.JSONArray;

import app.im.biz.ConfigBiz;
import app.model.JsonSerializable;
import concurrent.pool.ThreadPools;
import app.chat.im.message.link.ForegroundMonitor;

/**
 * 会话同步相关的状态存储
 */
public class SessionSyncHelper {
    private static final String KEY_SUPPORT_FOLD_SESSION_STATUS = "key_support_fold_session_status";
    /**
     * %s is filled with the signal client's current user id, not the accountId argument. The
     * offset is therefore kept in the accountId store, under a key for whoever is signed in.
     */
    private static final String KEY_SESSION_LIST_SYNC_OFFSET = "key_session_list_sync_offset_%s";
    private static final String KEY_LINK_RELOGIN_TIMES_NOT_IN_APP_FOREGROUND =
            "key_link_relogin_times_not_in_app_foreground";
    private static final String KEY_NEED_SYNC_SESSION_NOT_IN_APP_FOREGROUND =
            "key_need_sync_session_not_in_app_foreground";

    public static void reserved() {
    }

    public static void setFoldSessionStatus(String accountId, int foldSessionStatus) {
        ConfigBiz.getInstance(accountId).putInt(KEY_SUPPORT_FOLD_SESSION_STATUS, foldSessionStatus);
    }

    public static int getFoldSessionStatus(String accountId) {
        // Returns 0 when no status has been stored.
        return ConfigBiz.getInstance(accountId).getInt(KEY_SUPPORT_FOLD_SESSION_STATUS, 0);
    }

    public static void setSessionSyncOffset(String accountId, long offset) {
        ConfigBiz.getInstance(accountId).putLong(String.format(KEY_SESSION_LIST_SYNC_OFFSET,
                KwaiSignalManager.getInstance().getClientUserInfo().getUserId() + ""), offset);
    }

    /**
     * Resetting writes 0, the same value getSessionSyncOffset returns when nothing is stored.
     */
    public static void resetSessionSyncOffset(String accountId) {
        ConfigBiz.getInstance(accountId).putLong(String.format(KEY_SESSION_LIST_SYNC_OFFSET,
                KwaiSignalManager.getInstance().getClientUserInfo().getUserId() + ""), 0L);
    }

    public static long getSessionSyncOffset(String accountId) {
        return ConfigBiz.getInstance(accountId).getLong(String.format(KEY_SESSION_LIST_SYNC_OFFSET,
                KwaiSignalManager.getInstance().getClientUserInfo().getUserId() + ""), 0L);
    }

    public static long getReloginTimesInBackground() {
        boolean isLogin = KwaiSignalManager.getInstance().getClientUserInfo().isLogin();
        if (isLogin) {
            return ConfigBiz.getDefaultInstance().getLong(KEY_LINK_RELOGIN_TIMES_NOT_IN_APP_FOREGROUND, 0L);
        }
        // When logged out, the stored count is not read and 0 is reported, so SessionSyncTask
        // skips syncing.
        return 0;
    }

    public static void resetReloginTimes() {
        boolean isLogin = KwaiSignalManager.getInstance().getClientUserInfo().isLogin();
        if (isLogin) {
            ConfigBiz.getDefaultInstance().putLong(KEY_LINK_RELOGIN_TIMES_NOT_IN_APP_FOREGROUND, 0L);
        }
    }

    public static void incrementReloginTimes() {
        boolean isLogin = KwaiSignalManager.getInstance().getClientUserInfo().isLogin();
        if (isLogin && !ForegroundMonitor.getInstance().isAppForeground()) {
            // isSyncNeededInBackground defaults to true, so the counter grows only once the stored
            // flag is 0 or less.
            if (isSyncNeededInBackground()) {
                return;
            }

            long value = ConfigBiz.getDefaultInstance().getLong(KEY_LINK_RELOGIN_TIMES_NOT_IN_APP_FOREGROUND, 0L);
            ConfigBiz.getDefaultInstance().putLong(KEY_LINK_RELOGIN_TIMES_NOT_IN_APP_FOREGROUND, ++value);
        }
    }

    public static boolean isSyncNeededInBackground() {
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            // Being logged out counts as needing a sync, which also stops incrementReloginTimes
            // from counting.
            return true;
        }
        int value = ConfigBiz.getDefaultInstance()
                .getInt(KEY_NEED_SYNC_SESSION_NOT_IN_APP_FOREGROUND, 1);
        // A missing flag reads as 1, so the default answer is true.
        return value > 0;
    }

    public static void scheduleSyncIfForeground() {
        if (ForegroundMonitor.getInstance().isAppForeground()) {
            boolean isLogin = KwaiSignalManager.getInstance().getClientUserInfo().isLogin();
            if (isLogin) {
                // SessionSyncTask checks the login state again when it later runs on the pool.
                ThreadPools.submit(new SessionSyncTask());
            }
        }
    }

    /**
     * 比较两个折叠状态：状态 2 优先于状态 1
     */
    public static int compareStatus(int theFirst, int theSecond) {
        // Status 2 outranks 1, and 1 outranks any other value. The result is 1 when the second
        // argument ranks higher and -1 when the first does. For example, (1, 2) gives 1, (2, 0)
        // gives -1, (0, 1) gives 1, and (0, 3) gives 0 because neither value is 1 or 2.
        if (theFirst == theSecond) {
            return 0;
        } else if (theFirst == 2 || theSecond == 2) {
            return theSecond == 2 ? 1 : -1;
        } else if (theFirst == 1 || theSecond == 1) {
            return theSecond == 1 ? 1 : -1;
        }
        return 0;
    }

    public static String toJson(List<? extends JsonSerializable> featuredList) {
        String val = "";
        // A null or empty list gives "" rather than "[]".
        if (featuredList != null && featuredList.size() > 0) {
            JSONArray arr = new JSONArray();
            for (JsonSerializable fId : featuredList) {
                arr.put(fId.toJSONObject());
            }
            val = arr.toString();
        }
        return val;
    }
}
