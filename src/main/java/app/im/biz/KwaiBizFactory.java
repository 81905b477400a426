/*
 * Gives the dispatcher a new message biz built from the sub-key on every create call.
 */
package app.im.biz;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class KwaiBizFactory extends BizDispatcher<MessageBiz> {
  @Override
  public MessageBiz create(String subBiz) {
    return new MessageBiz(subBiz);
  }
}
