/*
 * Shows the device albums in a list and reports a tapped album to an OnAlbumSelectedListener. An
 * album passed under "key_album" sets the loader's video mode and also chooses the row that starts
 * highlighted. After each load, findSelectedPosition finds that album among the loaded items, and
 * each row's onBind compares its own position with selectedPosition. A tap updates
 * selectedPosition, logs the click and forwards the album.
 */
package app.talrolia;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Album;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.core.data.source.DataSource;
import app.data.loader.AlbumListLoader;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.picker.logging.PickerLogger;
import app.sheet.PlaceholderManager;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.ViewUtils;

import java.io.File;
import java.util.List;

public class AlbumListFragment extends BaseRecyclerFragment<Album> {
  /**
   * Cover decode size in pixels, 64dp for the current density, used for both width and height.
   */
  public static final int coverSize = DensityUtils.dpToPx(64);

  public OnAlbumSelectedListener listener;

  /**
   * The row shown as selected; -1 when nothing is loaded.
   */
  public int selectedPosition;
  public boolean showPhotoCount = true;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_album_list_layout, container, false);
  }

  @Override
  public ItemAdapter<Album> createAdapter() {
    return new AlbumAdapter();
  }

  @Override
  public DataSource<?, Album> createPresenter() {
    // The loader is built with video mode taken from the argument album; onActivityCreated sets
    // the same value again on the existing presenter.
    return new AlbumListLoader(shouldShowCount());
  }

  @Override
  public EmptyStatePresenter createStateView() {
    return new PlaceholderManager(this, 1);
  }

  @Override
  public boolean hasOptionalController() {
    return false;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AlbumListLoader loader = (AlbumListLoader) getPresenter();
    if (loader != null) {
      loader.setVideoMode(shouldShowCount());
    }
  }

  @Override
  public void onLoaded(boolean append, boolean hasMore) {
    // Computed before super.onLoaded, so the new position is already in place when the base class
    // handles the loaded items.
    selectedPosition = findSelectedPosition();
    super.onLoaded(append, hasMore);
  }

  /**
   * Returns -1 for no items, 0 when no album was passed, and otherwise the album's index by
   * equals. An argument album that is not in the list gives indexOf -1, which Math.max turns into
   * 0, so the first row is selected instead.
   */
  public final int findSelectedPosition() {
    List<Album> albums = getPresenter().getItems();
    if (CollectionUtils.isEmpty(albums)) {
      return -1;
    }
    Album selected = getArgAlbum();
    if (selected == null) {
      return 0;
    } else {
      return Math.max(0, albums.indexOf(selected));
    }
  }

  public Album getArgAlbum() {
    Bundle args = getArguments();
    if (args == null) return null;
    return args.getParcelable("key_album");
  }

  /**
   * True when no album was passed; otherwise whether the passed album is a video album.
   */
  public boolean shouldShowCount() {
    Album album = getArgAlbum();
    return album == null ? true : album.isVideoAlbum();
  }


  public void setOnAlbumSelectedListener(OnAlbumSelectedListener listener) {
    this.listener = listener;
  }

  class AlbumAdapter extends ItemAdapter<Album> {

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
      return ViewUtils.inflate(parent, R.layout.list_item_album_in_camera);
    }

    @Override
    public BaseViewHolder<Album> createPresenter(int viewType) {
      return new AlbumViewHolder();
    }
  }

  class AlbumViewHolder extends BaseViewHolder<Album> {
    public TextView labelView;
    public TextView countView;
    public KwaiImageView iconView;

    @Override
    public void onInit() {
      super.onInit();
      labelView = getItemView().findViewById(R.id.label);
      countView = getItemView().findViewById(R.id.photo_count);
      iconView = getItemView().findViewById(R.id.icon);
      getItemView().setOnClickListener(view -> {

        // Other rows pick up the new value only when they are bound again.
        selectedPosition = getPosition();
        Album album = getItem();
        PickerLogger.logDocumentClick(album.isVideoAlbum(), album.getPath());
        if (listener != null) {
          listener.onAlbumSelected(album);
        }
      });
    }

    @Override
    public void onBind(Album item, PresenterViewHolder.HolderState extra) {
      super.onBind(item, extra);
      Album album = getItem();
      labelView.setText(album.getName());
      countView.setText(String.valueOf(album.getMediaCount()));
      // INVISIBLE rather than GONE keeps the count's space in the row layout.
      countView.setVisibility(showPhotoCount ? View.VISIBLE : View.INVISIBLE);

      String coverPath = album.getCoverPath();
      // A missing or deleted cover clears the icon, so a recycled row does not keep an
      // earlier album's cover.
      File coverFile = TextUtils.isEmpty(coverPath) ? null : new File(coverPath);
      if (coverFile != null && coverFile.exists()) {
        iconView.loadUri(Uri.fromFile(coverFile), coverSize, coverSize, null);
      } else {
        iconView.setImageURI((Uri) null);
      }

      // Recomputed on every bind, since a recycled row may have shown the selection for another
      // position.
      getItemView().setSelected(selectedPosition == getPosition());
    }
  }

  public interface OnAlbumSelectedListener {
    void onAlbumSelected(Album album);
  }
}
