/*
 * Binds each essay item to a card with one child holder per part: a background, a two-digit
 * number, an editable text field and a cover preview. The template's aspect ratio picks the row
 * layout and sizes the cover. The default items are kept apart from the displayed ones, and
 * EditTextHolder and EditTextWatcher use them by position for the hint and for the fallback text.
 */
package essay.edit;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.briledex.R;
import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.card.base.ItemAdapter;
import app.mv.export2.MvFileLocator;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.util.ViewUtils;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class EssayEditAdapter extends ItemAdapter<MVEssayItem> {
  public final MVTemplate template;
  public final List<MVEssayItem> essayItems;

  public static final int spacingSmall = DensityUtils.dpToPx(8f);
  public static final int spacingLarge = DensityUtils.dpToPx(16f);
  /**
   * The cover fills the screen minus a large margin on each side: on a 1080px screen where 16dp is
   * 48px, it is 984px.
   */
  public static final int coverWidth = ScreenUtils.getRealScreenWidth() - spacingLarge * 2;
  public static final int coverHeight = DensityUtils.dpToPx(160f);

  public EssayEditAdapter(MVTemplate template, List<MVEssayItem> essayItems) {
    this.template = template;
    this.essayItems = essayItems;
  }

  public final boolean isLandscape() {
    // Float division avoids integer truncation: a 1920x1080 template gives 1.78 and is landscape,
    // while a square template is not.
    return (float) template.mWidth / template.mHeight > 1.0f;
  }

  @Override
  public BaseViewHolder<MVEssayItem> createPresenter(int viewType) {
    final BaseViewHolder<MVEssayItem> presenter = new BaseViewHolder<>();
    // The background holder is added under 0 rather than under a view id, while the other holders
    // attach to the index, edit and cover views.
    presenter.add(0, new BackgroundHolder());
    presenter.add(R.id.index_view, new IndexHolder());
    presenter.add(R.id.edit_view, new EditTextHolder());
    presenter.add(R.id.cover_view, new CoverHolder());
    return presenter;
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    View view;
    // Both layouts must place cover_view inside a LinearLayout, because CoverHolder casts its
    // layout params to that type.
    if (isLandscape()) {
      view = ViewUtils.inflate(parent, R.layout.mv_essay_horizontal_cover_item);
    } else {
      view = ViewUtils.inflate(parent, R.layout.mv_essay_vertical_cover_item);
    }
    return view;
  }

  private final class BackgroundHolder extends BaseViewHolder<MVEssayItem> {
    @Override
    public void onBind(MVEssayItem model, HolderState state) {
      super.onBind(model, state);
      View v = getView();
      v.setBackground(DrawableFactory.createRoundRectFromColorRes(R.color.color_ffffff, spacingSmall));
    }
  }

  private final class IndexHolder extends BaseViewHolder<MVEssayItem> {
    @Override
    public void onBind(MVEssayItem model, HolderState state) {
      super.onBind(model, state);
      int position = getPosition();
      TextView indexView = (TextView) getView();
      String index = String.valueOf(position + 1);
      // Numbers are padded to two digits: position 0 shows 01, position 11 shows 12, and position
      // 99 shows 100.
      if (index.length() <= 1) {
        index = "0" + index;
      }
      indexView.setText(index);
    }
  }

  final class EditTextHolder extends BaseViewHolder<MVEssayItem> {
    public EditText editText;

    @Override
    public void onCreate() {
      super.onCreate();
      editText = (EditText) findViewById(R.id.edit_view);
    }

    @Override
    public void onBind(MVEssayItem model, HolderState state) {
      super.onBind(model, state);
      // the watcher is only attached on the first bind
      if (!isBound()) {
        // An EditText keeps every listener added to it, so adding one per bind would give a
        // recycled row several watchers.
        editText.addTextChangedListener(new EditTextWatcher(this));
      }
      // The length cap comes from the bound item and is set before setText, so text longer than
      // mLength is trimmed when shown.
      editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getModel().mLength)});
      MVEssayItem originalItem = essayItems.get(getPosition());
      editText.setHint(originalItem.mText);
      // If the item still equals its default (by MVEssayItem.equals), the field stays empty so the
      // default shows as the hint. setText also fires the watcher, which writes the default or the
      // same text back into the model.
      if (!Objects.equals(originalItem, getModel())) {
        editText.setText(getModel().mText);
      } else {
        editText.setText("");
      }
    }

    EssayEditAdapter getOwnerAdapter() {
      return EssayEditAdapter.this;
    }

    MVEssayItem getBoundItem() {
      return getModel();
    }
  }

  public static int getSmallSpacing() {
    return spacingSmall;
  }

  public static int getCoverWidth() {
    return coverWidth;
  }

  public static int getCoverHeight() {
    return coverHeight;
  }

  private final class CoverHolder extends BaseViewHolder<MVEssayItem> {
    @Override
    public void onBind(MVEssayItem model, HolderState state) {
      super.onBind(model, state);
      if (isLandscape()) {
        // In landscape the cover takes the full cover width and the height follows the template
        // ratio: 984px wide for a 1920x1080 template gives 553px after truncation.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getView().getLayoutParams();
        params.width = getCoverWidth();
        params.height = (int) ((float) params.width * setFragment(EssayEditAdapter.this).mHeight / setFragment(EssayEditAdapter.this).mWidth);
        getView().setLayoutParams(params);
      } else {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getView().getLayoutParams();
        // In portrait the height is fixed and the width follows the ratio: a 480px height for a
        // 720x1280 template gives 270px.
        params.height = getCoverHeight();
        params.width = (int) ((float) params.height * setFragment(EssayEditAdapter.this).mWidth / setFragment(EssayEditAdapter.this).mHeight);
        getView().setLayoutParams(params);
      }

      // Preview files are numbered from 1, matching the shown index. An image is loaded only when
      // that file exists.
      File previewFile = MvFileLocator.textPreviewFile(setFragment(EssayEditAdapter.this), getPosition() + 1);
      if (previewFile.exists()) {
        ((KwaiImageView) getView()).loadFile(previewFile, 0, 0);
      }
    }
  }

  /**
   * Returns the adapter's template, which CoverHolder reads for its size and its preview files.
   */
  public static MVTemplate setFragment(EssayEditAdapter essayEditFragment) {
    return essayEditFragment.template;
  }

  /**
   * Returns the default item list as a raw List, so EditTextWatcher casts each element it reads.
   */
  public static List getEssayItems(EssayEditAdapter essayEditFragment) {
    return essayEditFragment.essayItems;
  }

  public static boolean isLandscapeOf(EssayEditAdapter essayEditFragment) {
    return essayEditFragment.isLandscape();
  }
}
