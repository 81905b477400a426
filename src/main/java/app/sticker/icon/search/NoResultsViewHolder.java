/*
 * A placeholder manager for the sticker lists. It hides the retry button on error views and sets
 * the empty view's title to the no-results string. Both hooks call the base first, so its setup
 * runs before these changes.
 */
package app.sticker.icon.search;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.sticker.R;

import app.sheet.PlaceholderManager;
import app.page.BaseRecyclerFragment;

public class NoResultsViewHolder extends PlaceholderManager {
  private final StickerSearchFragment fragment;

  public NoResultsViewHolder(StickerSearchFragment fragment, BaseRecyclerFragment host, int holderPaddingTop) {
    super(host, holderPaddingTop);

    this.fragment = fragment;
  }

  @Override
  public void onErrorViewCreated(View errorView) {
    super.onErrorViewCreated(errorView);
    errorView.findViewById(R.id.retry_btn).setVisibility(View.GONE);
  }

  @Override
  public void onEmptyViewCreated(View emptyView) {
    super.onEmptyViewCreated(emptyView);

    TextView title = emptyView.findViewById(R.id.title);
    title.setText(R.string.no_results);
  }
}
