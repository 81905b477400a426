/*
 * Looks up, for each conversation, the user named by its target in UserCache and turns that user
 * into one MessageListInfo row.
 */
package message.list.loader;

import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

import app.im2.Conversation;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import app.message.user.cache.UserCache;

public class MessageTargetMapper implements Function<Conversation, ObservableSource<MessageListInfo>> {

  public final MessageListLoader loader;

  public MessageTargetMapper(MessageListLoader loader) {
    this.loader = loader;
  }

  @Override
  public ObservableSource<MessageListInfo> apply(Conversation message) {
    // Because this runs inside flatMap, lookups may finish in any order, and a lookup that emits
    // no user produces no row.
    return UserCache.getInstance().loadUser(message.getTarget()).map(new UserMessageMapper(this, message));
  }
}
