/*
 * Turns the flat feed list into rows of two, building each row from one layout that holds a left
 * and a right video cell.
 */
package app.search.video;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.common.ResourceUtils;
import f.j.d.fa.search3.SearchUtil;
import app.util.ViewUtils;

import java.util.List;

public class VideoPairAdapter extends ItemAdapter<Object> {

  @Override
  public void setItems(List<Object> list) {
    if (list == null) {
      // A null list is rejected, and an empty list gives no rows.
      throw new IllegalArgumentException("can not set null list");
    }

    List pairs = getItems2();
    pairs.clear();
    int count = list.size();
    int i = 0;

    // Example: 5 feeds give the pairs (0,1) and (2,3), leaving i at 4.
    while (i + 1 < count) {
      pairs.add(new Pair(list.get(i), list.get(i + 1)));
      i += 2;
    }

    if (i != count) {
      // An odd count leaves the last feed alone on the left, with null on the right.
      pairs.add(new Pair(list.get(count - 1), null));
    }
  }

  @Override
  public BaseViewHolder<Object> createPresenter(int viewType) {
    BaseViewHolder holder = new BaseViewHolder();
    holder.addPresenter(R.id.item_left_video, new VideoItemHolder(0));
    holder.addPresenter(R.id.item_right_video, new VideoItemHolder(1));
    // The pair holder is registered under 0 instead of a child id, and its bindViews finds both
    // player views itself.
    holder.addPresenter(0, new VideoPairHolder());
    return holder;
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    View view = ViewUtils.inflate(parent, R.layout.list_item_search_result_item_video);
    ViewGroup.LayoutParams params = view.getLayoutParams();
    // Cells keep a 3:4 shape: a photo width of 300 px gives 400 px, plus the divider height.
    params.height = (int) (SearchUtil.getPhotoWidth() * 4 / 3f) + ResourceUtils.getDimenPx(R.dimen.search_photo_divider_height);
    view.setLayoutParams(params);
    return view;
  }
}
