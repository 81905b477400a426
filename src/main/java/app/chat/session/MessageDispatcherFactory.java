/*
 * Supplies BizDispatcher with a new ImManager for a given session id.
 */
package app.chat.session;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class MessageDispatcherFactory extends BizDispatcher<ImManager> {
  @Override public ImManager create(String sessionId) {
    return new ImManager(sessionId);
  }
}
