/*
 * Supplies BizDispatcher with a new ChatSession for a given session id.
 */
package app.chat.session;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class ChatSessionDispatcher extends BizDispatcher<ChatSession> {
  @Override public ChatSession create(String sessionId) {
    return new ChatSession(sessionId);
  }
}
