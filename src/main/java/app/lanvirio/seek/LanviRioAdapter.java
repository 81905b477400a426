/*
 * Binds one LanviRioView per CutRange and passes the shared selection and playback progress to
 * every bar. The setters store values that each ItemHolder reads at bind time, then rebind all
 * items so each bar redraws.
 */
package app.lanvirio.seek;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.lanvirio.R;
import com.kwik.lanvirio.widget.LanviRioView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.card.base.ItemAdapter;
import app.lanvirio.seek.model.CutRange;
import app.util.ViewUtils;

public class LanviRioAdapter extends ItemAdapter<CutRange> {

  /**
   * Bar heights are taken in turn by adapter position, so longer lists repeat this pattern; every
   * value lies between 0.1 and 0.94.
   */
  public static final float[] heightRatios = new float[]{
      0.14f, 0.34f, 0.52f, 0.18f, 0.32f, 0.1f, 0.28f, 0.86f, 0.94f, 0.78f,
      0.6f, 0.34f, 0.28f, 0.56f, 0.22f, 0.1f, 0.4f, 0.26f, 0.36f, 0.7f,
      0.78f, 0.6f, 0.32f, 0.18f, 0.46f, 0.22f, 0.1f, 0.3f, 0.18f, 0.54f,
      0.86f, 0.4f, 0.1f, 0.18f, 0.36f, 0.94f, 0.78f, 0.88f, 0.42f,
      0.12f, 0.16f, 0.12f, 0.54f, 0.86f,

      0.1f, 0.22f, 0.1f, 0.16f, 0.32f, 0.6f, 0.78f, 0.7f, 0.36f, 0.26f,
      0.4f, 0.1f, 0.18f, 0.46f, 0.22f, 0.1f, 0.3f, 0.18f, 0.28f, 0.86f,
      0.94f, 0.78f, 0.6f, 0.54f, 0.86f, 0.4f, 0.1f, 0.4f, 0.26f, 0.36f, 0.7f,
      0.78f, 0.6f, 0.32f, 0.18f, 0.46f, 0.22f, 0.1f, 0.3f, 0.18f, 0.54f,
      0.86f, 0.4f, 0.1f, 0.18f, 0.36f, 0.94f, 0.78f, 0.88f, 0.42f,
      0.12f, 0.16f, 0.12f, 0.54f, 0.86f,

      0.1f, 0.22f, 0.1f, 0.16f, 0.32f, 0.6f, 0.78f, 0.7f, 0.36f, 0.26f,
      0.4f, 0.1f, 0.18f, 0.46f, 0.22f, 0.1f, 0.18f, 0.46f, 0.22f, 0.1f,
      0.3f, 0.18f, 0.28f, 0.12f, 0.16f, 0.12f
  };

  /**
   * These are ratios of the whole track, shared by all items. They are read only in onBind, so a
   * change shows only after a rebind.
   */
  public float progress;
  public float startRatio;
  public float endRatio;

  @Override
  public BaseViewHolder<CutRange> createPresenter(int viewType) {
    BaseViewHolder<CutRange> holder = new BaseViewHolder<>();
    // This is the only presenter added, so it does all of the row's binding.
    holder.add(0, new ItemHolder());
    return holder;
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.music_cut_item);
  }

  public void setRange(float startRatio, float endRatio) {
    this.startRatio = startRatio;
    this.endRatio = endRatio;
    // Rebinds every item, because each bar draws its own slice of the shared range.
    notifyDataSetChanged();
  }

  public void setProgress(float progress) {
    this.progress = progress;
    notifyDataSetChanged();
  }

  private final class ItemHolder extends BaseViewHolder<CutRange> {

    public LanviRioView cutView;

    @Override
    public void onCreate() {
      super.onCreate();
      // The cast relies on the root of music_cut_item being the LanviRioView itself.
      cutView = (LanviRioView) getItemView();
    }

    @Override
    public void onBind(CutRange item, PresenterViewHolder.HolderState state) {
      super.onBind(item, state);
      // The modulo keeps the index in bounds: with 125 entries, position 130 takes entry 5.
      cutView.setHeightRatio(heightRatios[getPosition() % heightRatios.length]);
      cutView.setSelectedRange(startRatio, endRatio);
      cutView.setProgress(progress);
      // Item bounds are fractions of content width, the same scale as the range and progress.
      cutView.setItemRange(item.start, item.end);
    }
  }
}
