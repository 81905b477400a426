/*
 * Runs the panel that lists selected media as a horizontal, drag-reorderable strip under a title
 * that counts picks against the limit. bindViews finds the views and attaches the touch helper.
 * bind, which needs those views, subscribes to the controller's media, page and state events,
 * registers a MissingFileCleaner for activity resumes and installs the adapter. Panel visibility
 * follows album selection and refresh events, while the title follows the selected count.
 */
package app.talrolia.edit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Album;
import com.dalrario.kwik.model.PickedMedia;

import app.common.ResourceUtils;
import app.talrolia.adapter.PreviewPagerAdapter;
import app.talrolia.state.PickerController;
import app.presenter.BasePresenter;
import app.ui.callback.AlbumActions;
import app.ui.callback.AlbumListener;
import app.ui.callback.PickedMediaActions;
import app.ui.callback.PickedMediaListener;
import app.ui.callback.RefreshListener;
import pick.model.TalroLiaState;

public class SelectedPanelPresenter extends BasePresenter<TalroLiaState, PickerController>
    implements PickedMediaListener, AlbumListener, RefreshListener {

  public ItemTouchHelper.Callback touchCallback = new SelectedItemTouchCallback(this);
  public TextView titleView;
  public RecyclerView selectedList;
  public View panelView;
  public PickerController env;

  @Override
  public void bindViews() {
    super.bindViews();
    panelView = findView(R.id.selected_panel);
    // The panel starts hidden; onAlbumSelected decides when it appears and onRefresh hides it
    // again.
    panelView.setVisibility(View.GONE);
    titleView = findView(R.id.title);
    selectedList = findView(R.id.selected_view);
    LinearLayoutManager llm = new LinearLayoutManager(
        getRootView().getContext(), LinearLayoutManager.HORIZONTAL, false);
    selectedList.setLayoutManager(llm);
    new ItemTouchHelper(touchCallback).attachToRecyclerView(selectedList);
  }

  /**
   * The string depends on pickMode: modes 1 and 6 use the mv strings, mode 7 the h5 strings, and
   * any other mode a fixed title. A limit above 1 picks the count variant; for example, max 9 with
   * 2 selected formats the count string with 9 and 2. A limit of 1 or less picks the single-photo
   * string.
   */
  public final void updateTitle() {
    TalroLiaState model = getModel();
    int max = model.maxCount;
    switch (model.pickMode) {
      case 1:
      case 6:
        if (max > 1) {
          titleView.setText(ResourceUtils.getFormattedString(R.string.mv_need_photo_count, max,
              model.getSelectedCount()));
        } else {
          titleView.setText(ResourceUtils.getFormattedString(R.string.mv_need_single_photo, max,
              model.getSelectedCount()));
        }
        break;
      case 7:
        if (max > 1) {
          titleView.setText(ResourceUtils.getFormattedString(R.string.h5_need_photo_count, max,
              model.getSelectedCount()));
        } else {
          titleView.setText(ResourceUtils.getFormattedString(R.string.h5_need_single_photo, max,
              model.getSelectedCount()));
        }
        break;
      default:
        titleView.setText(R.string.select_photos);
        break;
    }
  }

  @Override
  public void bind(TalroLiaState model, PickerController env) {
    super.bind(model, env);
    env.addMediaListener(this);
    env.addPageListener(this);
    env.addStateListener(this);
    // Registering here ties missing-file cleanup to this panel's model and controller on every
    // resume.
    env.activity.registerActivityCallbacks(new MissingFileCleaner(this, model, env));
    this.env = env;
    PreviewPagerAdapter adapter = new PreviewPagerAdapter(env);
    selectedList.setAdapter(adapter);
    ((SimpleItemAnimator) selectedList.getItemAnimator())
            .setSupportsChangeAnimations(false);
    updateTitle();
  }

  @Override
  public void onSelectedCountChanged(int count) {
    updateTitle();
  }

  @Override
  public void onRefresh() {
    panelView.setVisibility(View.GONE);
  }

  @Override
  public void onAlbumSelected(Album album) {
    // For browse-only albums the panel shows only in modes 1 and 6. For other albums it hides in
    // modes 2, 3, 4 and 8 and shows in every other mode.
    if (album.isBrowseOnly()) {
      if (getModel().pickMode == 1
          || getModel().pickMode == 6) {
        panelView.setVisibility(View.VISIBLE);
      } else {
        panelView.setVisibility(View.GONE);
      }
    } else {
      if (getModel().pickMode == 2
          || getModel().pickMode == 3
          || getModel().pickMode == 8
          || getModel().pickMode == 4) {
        panelView.setVisibility(View.GONE);
      } else {
        panelView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onClear() {
    // These listener callbacks hand this presenter to the static PickedMediaActions and
    // AlbumActions helpers.
    PickedMediaActions.showPicker(this);
  }

  @Override
  public void onRangeChanged(int min, int max) {
    PickedMediaActions.setRange(this, min, max);
  }

  @Override
  public void onMediaAdded(PickedMedia item, int index) {
    PickedMediaActions.onMediaPicked(this, item, index);
  }

  @Override
  public void onAlbumClosed() {
    AlbumActions.attach(this);
  }

  @Override
  public void onMediaRemoved(PickedMedia item, int index) {
    PickedMediaActions.onMediaUnpicked(this, item, index);
  }

  @Override
  public void onMediaPreviewed(PickedMedia item, int index) {
    PickedMediaActions.onMediaPreview(this, item, index);
  }

  @Override
  public void onAlbumReload() {
    AlbumActions.detach(this);
  }
}
