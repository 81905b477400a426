/*
 * Adapter for the font picker. Each row is inflated from one font item layout and bound by a
 * BaseViewHolder made of sub-holders. There is one sub-holder per child view id, for the name,
 * cover and download progress, plus a selection holder.
 */
package app.text.edit.font;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.sticker.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.sticker.font.ui.CoverHolder;
import app.sticker.font.ui.DownloadProgressHolder;
import app.sticker.font.ui.FontNameHolder;
import app.sticker.font.ui.FontSelectHolder;
import app.sticker.font.model.FontItem;
import app.util.ViewUtils;

public class FontListAdapter extends ItemAdapter<FontItem> {
  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.text_edit_font_item);
  }

  @Override
  public BaseViewHolder<FontItem> createPresenter(int viewType) {
    BaseViewHolder<FontItem> holder = new BaseViewHolder<>();
    holder.add(R.id.appearance, new FontNameHolder());
    holder.add(R.id.cover, new CoverHolder());
    holder.add(R.id.loading, new DownloadProgressHolder());
    // Registered under 0 instead of a child view id.
    holder.add(0, new FontSelectHolder());
    return holder;
  }
}
