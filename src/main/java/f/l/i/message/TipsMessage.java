/*
 * Tip message whose text is its unknownTips value, falling back to the shared defaultText when
 * that is null or empty; payload bytes are ignored.
 */
package f.l.i.message;

import android.text.TextUtils;

import app.listener.ConversationData;

public class TipsMessage extends ChatMessage {
  public static String defaultText = "";

  public TipsMessage(ConversationData conversationData) {
    super(conversationData);
  }

  public String getDisplayText() {
    return TextUtils.isEmpty(getSenderId()) ? defaultText : getSenderId();
  }

  @Override
  public void parsePayload(byte[] bytes) {
  }

  @Override
  public String getText() {
    return getDisplayText();
  }
}
