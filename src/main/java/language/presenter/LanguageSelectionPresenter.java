/*
 * Marks the selected row by sliding two stacked views up or down. The offsets depend on the row's
 * measured height, so a bind that happens before layout hands the correct update to a layout
 * listener.
 */
package language.presenter;

import android.view.View;

import com.dalrario.kwik.homepage.R;

import app.locale.model.LanguageItem;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.util.DensityUtils;

public class LanguageSelectionPresenter extends BaseViewHolder<LanguageItem> {
  public View topView;
  public View bottomView;
  public static final int PADDING = DensityUtils.dpToPx(4.0F);

  @Override
  public void bindViews() {
    super.bindViews();
    this.topView = findViewById(R.id.top);
    this.bottomView = findViewById(R.id.bottom);
  }

  public void waitForLayout() {
    View view = getView();

    // A height of 0 means the row has not been measured yet, and offsets computed from it would be
    // wrong.
    if (view.getHeight() > 0) {
      updateTranslation();
    } else {
      view.addOnLayoutChangeListener(new PreviewRetryCanceller(this, view));
    }
  }

  // Selected items show the bottom view; others show the top view with the bottom one peeking in.
  public void updateTranslation() {
    LanguageItem item = getModel();
    if (item == null) {
      return;
    }

    if (item.mIsSelected) {
      // For a 120 px row, the top view moves to -120 and the bottom view to 0.
      topView.setTranslationY(-getView().getHeight());
      bottomView.setTranslationY(0);
    } else {
      topView.setTranslationY(0);
      // PADDING is 4 dp, which is 8 px at a density of 2. A 120 px row then puts the bottom view
      // at 112, leaving 8 px of it showing.
      bottomView.setTranslationY(getView().getHeight() - PADDING);
    }
  }

  @Override
  public void onBind(LanguageItem language, PresenterViewHolder.HolderState callerContext) {
    super.onBind(language, callerContext);

    if (!isBound()) {
      waitForLayout();
    }

    // This runs on every bind. Before layout the height is 0, so the views land near 0 until the
    // deferred update from waitForLayout corrects them.
    updateTranslation();
  }
}
