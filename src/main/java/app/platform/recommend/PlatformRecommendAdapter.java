/*
 * Adapter for recommended FriendInfo items: every view type inflates the recommend layout and is
 * shown by one PlatformRecommendHolder.
 */
package app.platform.recommend;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.follow.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.feed.model.FriendInfo;
import app.util.ViewUtils;

public class PlatformRecommendAdapter extends ItemAdapter<FriendInfo> {
  @Override
  public View createItemView(ViewGroup parent, int type) {
    return ViewUtils.inflate(parent, R.layout.item_recommend_platform);
  }

  @Override
  public BaseViewHolder<FriendInfo> createPresenter(int type) {
    BaseViewHolder<FriendInfo> holder = new BaseViewHolder<>();
    // The holder is added at index 0 as the only presenter for the item.
    holder.add(0,  new PlatformRecommendHolder());
    return holder;
  }
}
