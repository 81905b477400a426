package essay.edit;

import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;

import essay.edit.data.EssayItemList;
import app.net.paging.PagedResponseHandler;

import h.a.o_2;

/**
 * Supplies the fragment's essay items as the only page of data, wrapped in EssayItemList.
 */
public class EssayPresenterFactory extends PagedResponseHandler<EssayItemList, MVEssayItem> {
  public final EssayEditFragment fragment;

  public EssayPresenterFactory(EssayEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public o_2<EssayItemList> createRequest() {
    return o_2.just(new EssayItemList(EssayEditFragment.getEssayItems(fragment)));
  }
}
