/*
 * Shows one 64dp square thumbnail per template element of the MV project and lets a tap replace
 * the picture behind it. The constructor fills the items from the project's elements, and
 * ThumbnailPresenter binds each thumbnail and its tap. pickReplacement opens the picker for a
 * single picture and writes it into the project's picked media. It then tells the listener before
 * redrawing all items.
 */
package f.j.d.mvtemplate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;

import java.io.File;
import java.util.ArrayList;

import app.activity.BaseActivity;
import app.briledex.build.model.MvProjectData;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.movie.template.data.TemplateElement;
import app.presenter.BasePresenter;
import app.proxy.ProxyRegistry;
import app.util.DensityUtils;

/**
 * The MV's picture row: one thumbnail per template element, its replacement picture when there
 * is one, else the template's own. A tap on one picks a picture to take its place.
 */
public class TemplateAdapter extends ItemAdapter<TemplateElement> {

  public interface Listener {
    void onElementsChanged();
  }

  public final MvProjectData data;
  public Listener listener;

  public TemplateAdapter(MvProjectData data) {
    this.data = data;
    // A project with no element list leaves the adapter empty.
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

  /**
   * One picture picked (the picker's MV mode) takes the element's place among the picked media,
   * and the listener rebuilds the MV with it.
   */
  public void pickReplacement(BaseActivity activity, TemplateElement element) {
    TalroLiaIntentParams params = new TalroLiaIntentParams();
    params.cropType = 1;
    // Only one picture may be picked, and only the first picked item is used.
    params.maxCount = 1;
    params.passThroughParams = data.mPassThroughParams;
    activity.startActivityForCallback(ProxyRegistry.get(TalroLiaModuleBridge.class).buildTalroLiaIntent(params), 0,
        (requestCode, resultCode, result) -> {
          ArrayList<PickedMedia> picked = result == null ? null : result.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
          // A cancelled pick, a missing result intent or an empty list changes nothing.
          if (resultCode != Activity.RESULT_OK || picked == null || picked.isEmpty()) {
            return;
          }
          // The element's position wraps onto the picked-media list: with 5 elements and 3 picked
          // media, the element at position 4 replaces slot 1.
          data.mPickedMedias.set(items.indexOf(element) % data.mPickedMedias.size(), picked.get(0));
          // The listener hears of the change before notifyDataSetChanged rebinds every thumbnail.
          if (listener != null) {
            listener.onElementsChanged();
          }
          notifyDataSetChanged();
        });
  }

  @Override
  public BaseViewHolder<TemplateElement> createPresenter(int viewType) {
    BaseViewHolder<TemplateElement> holder = new BaseViewHolder<>();
    holder.addPresenter(0, new ThumbnailPresenter());
    return holder;
  }

  final class ThumbnailPresenter extends BasePresenter<TemplateElement, Object> {
    @Override
    public void onBind(TemplateElement element, Object state) {
      // The tap listener is set again on every bind, so a recycled view always picks for the
      // element now bound to it.
      getView().setOnClickListener(v -> pickReplacement((BaseActivity) getActivity(), element));
      // A replacement path wins over the template's own; with neither, no picture is loaded.
      String path = element.mReplaceFilePath != null ? element.mReplaceFilePath : element.mOriginFilePath;
      if (path != null) {
        ((KwaiImageView) getView()).loadFile(new File(path), 0, 0);
      }
    }
  }
}
