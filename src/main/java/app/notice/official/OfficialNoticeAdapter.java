/*
 * Adapter for an official account's message list. Every row inflates the same official_item
 * layout, and each holder binds the time, layout, avatar, text and image subviews by their view
 * ids.
 */
package app.notice.official;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.feed.model.OfficialNotice;
import app.feed.official.item.OfficialMessageAvatarHolder;
import app.feed.official.item.OfficialMessageImageHolder;
import app.feed.official.item.OfficialMessageLayoutHolder;
import app.feed.official.item.OfficialMessageTextHolder;
import app.feed.official.item.OfficialMessageTimeHolder;
import app.util.ViewUtils;

public class OfficialNoticeAdapter extends ItemAdapter<OfficialNotice> {

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    // viewType is ignored and getItemViewType is not overridden here, so one layout serves every
    // row.
    return ViewUtils.inflate(parent, R.layout.official_item);
  }

  @Override
  public BaseViewHolder<OfficialNotice> createPresenter(int viewType) {
    BaseViewHolder<OfficialNotice> presenter = new BaseViewHolder<>();
    // addPresenter returns the holder, which allows the chain; each child presenter is bound to
    // the subview with the given id.
    presenter.addPresenter(R.id.official_message_time, new OfficialMessageTimeHolder())
      .addPresenter(R.id.official_message_layout, new OfficialMessageLayoutHolder())
      .addPresenter(R.id.official_message_avatar, new OfficialMessageAvatarHolder())
      .addPresenter(R.id.official_message_text, new OfficialMessageTextHolder())
      .addPresenter(R.id.official_message_image, new OfficialMessageImageHolder());
    return presenter;
  }
}
