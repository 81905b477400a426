/*
 * Adapter for the color picker list. Every row, whatever its view type, is inflated from the same
 * color item layout and bound by a new ColorViewHolder.
 */
package app.text.edit.color;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.sticker.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.text.edit.color.holder.ColorViewHolder;
import app.text.edit.color.model.ColorEntry;
import app.util.ViewUtils;

public class ColorListAdapter extends ItemAdapter<ColorEntry> {
  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.text_edit_color_item);
  }

  @Override
  public BaseViewHolder<ColorEntry> createPresenter(int viewType) {
    return new ColorViewHolder();
  }
}
