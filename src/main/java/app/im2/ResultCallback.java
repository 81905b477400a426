/*
 * Receives a count together with a list of ChatMessage results.
 */
package app.im2;

import f.l.i.message.ChatMessage;

import java.util.List;

public interface ResultCallback {
    void onResults(int count, List<ChatMessage> list);

}
