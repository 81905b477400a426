/*
 * Builds database file names scoped to a business and to the signed-in user by joining, in order,
 * a business prefix, the user id, an environment prefix and the file name.
 */
package im.database;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import device.util.Strings;

public abstract class DatabaseNames {

    public static String buildName(String bizId, String fileName) {
        return DatabaseNames.prefixFor(bizId) + DatabaseNames.getUserSuffix() + DatabaseNames.getEnvPrefix() + fileName;
    }

    public static String getUserSuffix() {
        return Strings.nullToEmpty(KwaiSignalManager.getInstance().getClientUserInfo().getUserId());
    }

    public static String prefixFor(String bizId) {
        // The main business gets no prefix; bizId "x" gives "x_".
        return BizDispatcher.isMainBiz(bizId) ? "" : bizId + "_";
    }

    public static String getEnvPrefix() {
        return KwaiSignalManager.getInstance().getClientUserInfo().getEnvPrefix();
    }
}
