/*
 * Horizontal strip of fonts for text editing, built on BaseRecyclerFragment's factory hooks.
 * newInstance stores the chosen TextFont as a parcelable argument. createPresenter reads it back
 * and passes its name to FontLoader, which marks the matching item. FontListAdapter renders the
 * rows, and notifyFontSelected forwards a picked font to the listener set through
 * setFontSelectedListener, if there is one.
 */
package app.text.edit.font;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.text.edit.font.model.TextFont;

import app.core.data.source.DataSource;
import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import com.app.main.base.ui.recycler.state.DefaultEmptyStatePresenter;
import app.page.state.EmptyStatePresenter;
import app.sticker.font.model.FontItem;
import app.util.DensityUtils;
import app.ui.decoration.SpacingDecoration;

public class FontPickerFragment extends BaseRecyclerFragment<FontItem> {
  /**
   * Converted from 8dp to pixels once, when the class loads. The decoration uses both this value
   * and twice this value.
   */
  public static final int ITEM_SPACING = DensityUtils.dpToPx(8.0F);

  public interface OnFontSelectedListener {
    void onFontSelected(TextFont textFont);
  }

  public OnFontSelectedListener listener;

  public static FontPickerFragment newInstance(TextFont selectFont) {
    FontPickerFragment fragment = new FontPickerFragment();
    Bundle bundle = new Bundle();
    // Must be non-null, because createPresenter reads the font's name from the unparceled object.
    bundle.putParcelable("key_font", selectFont);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.text_edit_font_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.addItemDecoration(new SpacingDecoration(0, ITEM_SPACING, ITEM_SPACING * 2));
  }

  @Override
  public ItemAdapter<FontItem> createAdapter() {
    return new FontListAdapter();
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    // Items run in list order from the start edge.
    return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
  }

  @Override
  public DataSource<?, FontItem> createPresenter() {
    TextFont textFont = getArguments().getParcelable("key_font");
    // Only the font name reaches the loader, so the selection is matched by name alone.
    return new FontLoader(textFont.mFontName);
  }

  @Override
  public EmptyStatePresenter createStateView() {
    return new DefaultEmptyStatePresenter();
  }

  public void setFontSelectedListener(OnFontSelectedListener listener) {
    this.listener = listener;
  }

  public void notifyFontSelected(TextFont font) {
    // Without a listener, the selection is silently dropped.
    if (listener != null) {
      listener.onFontSelected(font);
    }
  }

  @Override
  public boolean hasOptionalController() {
    return false;
  }

}
