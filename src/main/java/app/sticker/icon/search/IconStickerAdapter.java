/*
 * A grid adapter for StickerInfo items that chooses presenters by each item's mType. Type 0 gets a
 * select presenter. Any other type gets a cover presenter and a click presenter, both added under
 * key 0. Every type inflates the same item layout, so view types differ only in the presenters
 * bound to them.
 */
package app.sticker.icon.search;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import sticker.icon.item.IconStickerClickPresenter;
import sticker.icon.item.StickerCoverPresenter;
import sticker.icon.item.StickerSelectPresenter;
import app.util.ViewUtils;

public class IconStickerAdapter extends ItemAdapter<StickerInfo> {
  @Override
  public BaseViewHolder<StickerInfo> createPresenter(int viewType) {
    BaseViewHolder<StickerInfo> holder = new BaseViewHolder<>();
    if (viewType == 0) {
      holder.addPresenter(0, new StickerSelectPresenter());
    } else {
      holder.addPresenter(0, new StickerCoverPresenter());
      holder.addPresenter(0, new IconStickerClickPresenter());
    }
    return holder;
  }

  @Override
  public int getItemViewType(int position) {
    // mType is returned unchanged, so that value becomes the viewType seen by createPresenter.
    return getItem(position).mType;
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.icon_sticker_item);
  }
}
