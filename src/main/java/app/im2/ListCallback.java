/*
 * Delivers a ChatMessage list with a many flag, or an error code and message.
 */
package app.im2;

import f.l.i.message.ChatMessage;

import java.util.List;

public interface ListCallback {
    void onResult(boolean many, List<ChatMessage> list);

    void onError(int errCode, String errMsg);

}
