/*
 * The photo grid of the picker. A single SelectionHub holds the multi-select flag and the
 * MediaListeners and is handed to the ImagePickAdapter. FolderMediaLoader reads the folder to show
 * from this fragment's arguments. The fragment posts an ActivityToggle when shown or hidden so the
 * host page can react.
 */
package app.talrolia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;

import app.card.base.ItemAdapter;
import app.core.data.source.DataSource;
import app.talrolia.adapter.ImagePickAdapter;
import app.talrolia.state.SelectionHub;
import app.common.ResourceUtils;
import app.ui.callback.MediaListener;
import app.ui.holder.ActivityToggle;

import org.greenrobot.eventbus.EventBus;

public class ImagePickFragment extends GridMediaFragment<Media> {
  /**
   * This same instance is passed to the adapter, so listeners added through addMediaListener reach
   * the object the adapter was given.
   */
  public SelectionHub pickConfig = new SelectionHub();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.image_pick_fragment, container, false);
  }

  @Override
  public DataSource<?, Media> createPresenter() {
    return new FolderMediaLoader(this);
  }

  public void setMultiSelect(boolean enabled) {
    // Multi-select is stored in the hub's dirty field.
    pickConfig.dirty = enabled;
  }

  public void addMediaListener(MediaListener listener) {
    pickConfig.addListener(listener);
  }

  @Override
  public ItemAdapter<Media> createAdapter() {
    return new ImagePickAdapter(pickConfig);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ViewGroup target = recyclerView;
    int selectPanelHeight = ResourceUtils.getDimenPx(R.dimen.image_select_panel_height);
    // Adds the panel height to whatever bottom padding the layout set, for example 8px + 96px =
    // 104px. Because the parent turned clipToPadding off, the last row can scroll up by the
    // panel's height.
    target.setPadding(target.getPaddingLeft(), target.getPaddingTop(),
        target.getPaddingRight(), target.getPaddingBottom() + selectPanelHeight);
  }

  @Override
  public void onFragmentHidden() {
    super.onFragmentHidden();
    // ActivityToggle makes TalroLiaFragment in the same activity show or dismiss the photo page.
    EventBus.getDefault().post(new ActivityToggle(getActivity(), false));
  }

  @Override
  public void onFragmentShown() {
    super.onFragmentShown();
    EventBus.getDefault().post(new ActivityToggle(getActivity(), true));
  }

  @Override
  public boolean hasOptionalController() {
    return false;
  }
}
