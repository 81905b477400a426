/*
 * Gives the dispatcher a new conversation biz built from the sub-key on every create call.
 */
package app.im.biz;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class KwaiConversationBizFactory extends BizDispatcher<KwaiConversationBiz> {
  @Override
  public KwaiConversationBiz create(String subBiz) {
    return new KwaiConversationBiz(subBiz);
  }
}
