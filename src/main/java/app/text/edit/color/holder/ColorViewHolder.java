/*
 * Binds one color swatch and keeps the picker down to a single selection. bind paints the row
 * background with the entry's color and shows a ring when the entry is selected. Tapping an
 * unselected swatch clears the previous selection through the fragment's adapter, marks this
 * swatch, and reports its color to ColorPickerFragment.
 */
package app.text.edit.color.holder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;

import app.page.BaseRecyclerFragment;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.text.edit.color.ColorListAdapter;
import app.text.edit.color.ColorPickerFragment;
import app.text.edit.color.model.ColorEntry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class ColorViewHolder extends BaseViewHolder<ColorEntry> {
  public static final int BORDER_WIDTH = DensityUtils.dpToPx(1.0F);

  public void onSwatchClick() {
    // Tapping the swatch that is already selected does nothing and sends no event.
    if (getHelper().selected) {
      return;
    }
    clearOtherSelection();
    setSelectedIndicator(true);

    int selectedColor = getHelper().color;
    ((ColorPickerFragment) getFragment()).notifyColorSelected(selectedColor);
  }


  public final ColorListAdapter getColorAdapter() {
    return (ColorListAdapter) ((BaseRecyclerFragment) getFragment())
        .getAdapter();
  }

  public final void clearOtherSelection() {
    // Only the first selected entry found is cleared and rebound through notifyItemChanged, and
    // the loop stops there.
    for (int i = 0; i < getColorAdapter().getItemCount(); i++) {
      ColorEntry entry = getColorAdapter().getItem(i);
      if (entry.selected) {
        entry.selected = false;
        getColorAdapter().notifyItemChanged(i);
        break;
      }
    }
    // Sets this entry's flag directly. The caller then draws its ring itself instead of requesting
    // a rebind.
    getHelper().selected = true;
  }

  @Override
  public void bind(ColorEntry helper, PresenterViewHolder.HolderState callerContext) {
    super.bind(helper, callerContext);
    getView().setBackgroundColor(helper.color);
    setSelectedIndicator(helper.selected);
    getView().setOnClickListener(view -> onSwatchClick());
  }

  /**
   * The item view must be an ImageView. The ring is drawn as its image on top of the background
   * color.
   */
  public final void setSelectedIndicator(boolean selected) {
    if (selected) {
      Drawable res = DrawableFactory.createCircleDrawable(R.color.color_ff6000, R.color.color_transparent, BORDER_WIDTH, 0);
      ((ImageView) getView()).setImageDrawable(res);
    } else {
      ((ImageView) getView()).setImageDrawable(null);
    }
  }
}
