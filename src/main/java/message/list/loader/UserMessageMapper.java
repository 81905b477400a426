/*
 * Pairs each user emitted by the UserCache lookup with the conversation captured at construction,
 * producing one MessageListInfo per emitted user.
 */
package message.list.loader;

import com.dalrario.kwik.message.list.pagelist.MessageListInfo;
import com.dalrario.kwik.model.User;

import app.im2.Conversation;

import io.reactivex.functions.Function;

public class UserMessageMapper implements Function<User, MessageListInfo> {
  public final MessageTargetMapper owner;
  public final Conversation message;

  public UserMessageMapper(MessageTargetMapper owner, Conversation message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public MessageListInfo apply(User user) {
    return new MessageListInfo(message, user);
  }
}
