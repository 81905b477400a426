/*
 * Binds section header rows. The TextView the adapter creates for type 1 is styled once on the
 * first bind with a text color, size and padding from resources, and every bind shows the item's
 * headerTitle.
 */
package app.download.status;

import android.util.TypedValue;
import android.widget.TextView;

import com.dalrario.kwik.profile.R;

import app.card.base.BaseViewHolder;
import app.common.ResourceUtils;
import app.download.list.DownloadListItem;
import app.util.DensityUtils;

public class DownloadTitleHolder extends BaseViewHolder {
  /**
   * These paddings are converted from dp once, when the class loads: 16 on the left, 12 at the top
   * and 8 at the bottom, while the right padding stays 0.
   */
  public static final int horizontalPadding = DensityUtils.dpToPx(16.0F);
  public static final int topPadding = DensityUtils.dpToPx(12.0F);
  public static final int bottomPadding = DensityUtils.dpToPx(8.0F);
  public TextView titleView;

  @Override
  public void onAttach() {
    super.onAttach();
    titleView = (TextView) getView();
  }

  @Override
  public void onBind(Object itemModel, Object holderState) {
    super.onBind(itemModel, holderState);
    if (!isInitialized()) {
      titleView.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_87));
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimenPx(R.dimen.text_size_14));
      titleView.setPadding(horizontalPadding, topPadding, 0, bottomPadding);
    }
    titleView.setText(((DownloadListItem) getModel()).headerTitle);
  }
}
