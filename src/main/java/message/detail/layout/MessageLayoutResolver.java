/*
 * Maps a message's base type and sender side to the content layout placed inside its chat bubble.
 */
package message.detail.layout;

import com.dalrario.kwik.message.R;

public final class MessageLayoutResolver {
    /**
     * Only the text layout depends on the sender. Types 1100, 1101 and 1102, and 1 and 4 map to
     * the same layout on both sides.
     */
    public static int resolveLayoutRes(boolean isSelf, int type) {
        if (isSelf) {
            switch (type) {
                case 0:
                case 3:
                // Types 0 and 3 and any unlisted type fall back to the text layout. Example: type
                // 2 from the current user gives the me-text layout.
                default:
                    return R.layout.message_me_text_type_layout;
                case 1101:
                case 1102:
                    return R.layout.message_user_type_layout;
                case 1100:
                    return R.layout.message_feed_layout;
                case 1:
                case 4:
                    return R.layout.message_video_type_layout;
            }
        } else {
            switch (type) {
                case 0:
                case 3:
                default:
                    return R.layout.message_target_text_type_layout;
                case 1101:
                case 1102:
                    return R.layout.message_user_type_layout;
                case 1100:
                    return R.layout.message_feed_layout;
                case 1:
                case 4:
                    return R.layout.message_video_type_layout;
            }
        }
    }
}
