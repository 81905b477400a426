/*
 * Final step of MessageListLoader's chain: takes all collected rows, sorts them with
 * MessageListSorter and wraps them as one MessageListResult page.
 */
package message.list.loader;

import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import message.list.sort.MessageListSorter;

import java.util.List;

public class ListResultMapper implements Function<List<MessageListInfo>, ObservableSource<MessageListResult>> {
  public final MessageListLoader loader;

  public ListResultMapper(MessageListLoader loader) {
    this.loader = loader;
  }

  @Override
  public ObservableSource<MessageListResult> apply(List<MessageListInfo> list) {
    final MessageListResult result = new MessageListResult();
    // Sorting here sets the order, since the earlier flatMap may emit rows out of conversation
    // order; the list passed in is the one stored as items.
    MessageListSorter.sort(list);
    result.items = list;
    return Observable.just(result);
  }
}
