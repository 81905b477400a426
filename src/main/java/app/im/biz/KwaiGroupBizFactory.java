/*
 * Gives the dispatcher a new group biz built from the sub-key on every create call.
 */
package app.im.biz;

import com.kwai.chat.sdk.signal.BizDispatcher;

public final class KwaiGroupBizFactory extends BizDispatcher<KwaiGroupBiz> {
  @Override
  public KwaiGroupBiz create(String subBiz) {
    return new KwaiGroupBiz(subBiz);
  }
}
