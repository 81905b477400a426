package f.j.d.mvtemplate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.image.KwaiImageView;

import java.io.File;

import app.briledex.build.model.MvProjectData;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.movie.template.data.TemplateElement;
import app.presenter.BasePresenter;
import app.util.DensityUtils;

/**
 * The MV's picture row: one thumbnail per template element, its replacement picture when there
 * is one, else the template's own.
 */
public class TemplateAdapter extends ItemAdapter<TemplateElement> {

  public interface Listener {
    void onElementsChanged();
  }

  public final MvProjectData data;
  public Listener listener;

  public TemplateAdapter(MvProjectData data) {
    this.data = data;
    if (data.mTemplateElements != null) {
      setItems(data.mTemplateElements);
    }
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    KwaiImageView view = new KwaiImageView(parent.getContext());
    int size = DensityUtils.dpToPx(64);
    view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
    return view;
  }

  @Override
  public BaseViewHolder<TemplateElement> createPresenter(int viewType) {
    BaseViewHolder<TemplateElement> holder = new BaseViewHolder<>();
    holder.addPresenter(0, new ThumbnailPresenter());
    return holder;
  }

  static final class ThumbnailPresenter extends BasePresenter<TemplateElement, Object> {
    @Override
    public void onBind(TemplateElement element, Object state) {
      String path = element.mReplaceFilePath != null ? element.mReplaceFilePath : element.mOriginFilePath;
      if (path != null) {
        ((KwaiImageView) getView()).loadFile(new File(path), 0, 0);
      }
    }
  }
}
