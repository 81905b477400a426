/*
 * Horizontal strip of color swatches for text editing, built on BaseRecyclerFragment's factory
 * hooks. newInstance stores the current color in the arguments, and createPresenter later reads it
 * back to build a ColorListLoader, which marks the matching swatch. ColorListAdapter renders the
 * entries. ColorViewHolder calls notifyColorSelected when a different swatch is tapped, which
 * forwards the color to the listener, if one was set.
 */
package app.text.edit.color;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.sticker.R;

import app.core.data.source.DataSource;
import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import com.app.main.base.ui.recycler.state.DefaultEmptyStatePresenter;
import app.page.state.EmptyStatePresenter;
import app.text.edit.color.model.ColorEntry;
import app.util.DensityUtils;
import app.ui.decoration.SpacingDecoration;

public class ColorPickerFragment extends BaseRecyclerFragment<ColorEntry> {
  /**
   * Converted from 16dp to pixels once, when the class loads.
   */
  public static final int ITEM_SPACING = DensityUtils.dpToPx(16.0F);

  public interface OnColorSelectedListener {
    void onColorSelected(int color);
  }
  /**
   * May stay null, in which case notifyColorSelected drops the event.
   */
  public OnColorSelectedListener listener;

  public static ColorPickerFragment newInstance(int color) {
    ColorPickerFragment fragment = new ColorPickerFragment();
    Bundle bundle = new Bundle();
    // This key must match the one createPresenter reads.
    bundle.putInt("key_color", color);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.text_edit_color_fragment, container, false);
  }

  public void notifyColorSelected(int color) {
    if (listener != null) {
      listener.onColorSelected(color);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.addItemDecoration(new SpacingDecoration(0, 0, ITEM_SPACING));
  }

  @Override
  public ItemAdapter<ColorEntry> createAdapter() {
    return new ColorListAdapter();
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    // reverseLayout is false, so swatches run in palette order from the start edge.
    return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
  }

  @Override
  public DataSource<?, ColorEntry> createPresenter() {
    // Bundle.getInt returns 0 when the key is absent.
    return new ColorListLoader(getArguments().getInt("key_color"));
  }

  @Override
  public EmptyStatePresenter createStateView() {
    return new DefaultEmptyStatePresenter();
  }

  public void setColorSelectedListener(OnColorSelectedListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean hasOptionalController() {
    return false;
  }
}
