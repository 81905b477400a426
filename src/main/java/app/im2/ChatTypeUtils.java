/*
 * Checks a chat type int against the fixed set 0, 4 and 5.
 */
package app.im2;

public final class ChatTypeUtils {
    public static boolean isSupportedChatType(int chatType) {
        return chatType == 0 ||
                chatType == 4 ||
                chatType == 5 ;
    }

}
