/*
 * Reports a conversation load as result, count and items, or as a failure code.
 */
package app.listener;

import app.im2.Conversation;

import java.util.List;

public interface LoadCallback {
    void onLoaded(int result, int count, List<Conversation> items);

    void onFailed(int code);
}
