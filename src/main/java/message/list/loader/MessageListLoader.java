package message.list.loader;

import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

import app.im2.Conversation;
import app.im2.DataCallback;
import app.im2.IMManager;
import app.net.paging.PagedResponseHandler;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class MessageListLoader extends PagedResponseHandler<MessageListResult, MessageListInfo> {

    // Each conversation is paired with its target user, then the sorted list becomes one page.
    @Override
    public Observable<MessageListResult> createObservable() {
        // flatMap can emit rows out of order as user lookups finish, which is why sorting happens
        // only after toList has collected every row. toList also waits for all lookups, so one
        // slow user delays the whole page.
        return Observable.create(new MessageSource(this))
            .flatMap(new MessageTargetMapper(this))
            .toList()
            .flatMapObservable(new ListResultMapper(this));
    }

  public void fetchMessages(DataCallback<List<Conversation>> callback) {
    // The first page is every cached conversation (a count of 0 loads them all); a later one adds none.
    if (!isFirstPage()) {
      callback.onData(Collections.emptyList());
      return;
    }
    IMManager.getDefault().loadMessages(0, callback);
  }

  public boolean isEmptyResult(MessageListResult messageListResult) {
    // Never reports an empty result, even when no conversations came back.
    return false;
  }
}
