/*
 * Supplies the edit list as a single in-memory page. createObservable emits one EssayItemList
 * wrapping the fragment's essayItems, read at the moment the observable is created.
 */
package essay.edit;

import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;

import essay.edit.data.EssayItemList;
import app.net.paging.PagedResponseHandler;

import io.reactivex.Observable;

public class EssayPresenterFactory extends PagedResponseHandler<EssayItemList, MVEssayItem> {
  public final EssayEditFragment fragment;

  public EssayPresenterFactory(EssayEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Observable<EssayItemList> createObservable() {
    return Observable.just(new EssayItemList(EssayEditFragment.getEssayItems(fragment)));
  }
}
