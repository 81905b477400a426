/*
 * Drives the style tab. Tapping the style icon selects it, opens the bottom panel instead of the
 * keyboard, goes fullscreen, takes focus from the edit texts and shows the style page over the
 * effect page. The first time, it fills three containers with font, color and alignment picker
 * fragments built from the model's edit clip, and stylePagesShown stops later taps from adding
 * them again. Each picker's listener writes the choice into the text sticker and passes it either
 * to the panel's edit text or to the edit listener.
 */
package app.sticker.text.panel;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.text.edit.font.model.TextFont;
import com.dalrario.kwik.sticker.text.widget.WrapContentStickerEditText;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;
import app.text.edit.font.FontPickerFragment;
import app.text.edit.color.ColorPickerFragment;
import app.text.alignment.AlignmentFragment;
import app.main.util.window.WindowUtils;
import sticker.font.util.FontFileUtils;
import sticker.font.util.TextAlignmentUtils;
import sticker.font.util.TypefaceLoader;
import f.j.d.ka.text.TextSticker;
import app.sticker.textlabel.data.LabelClipData;

public class StylePresenter extends BasePresenter<LabelClipData, TextEditContext> {
  public ImageView styleView;

  public WrapContentStickerEditText textEdit;
  public KPSwitchFSPanelFrameLayout textPanel;

  public boolean stylePagesShown;

  @Override
  public void bindViews() {
    super.bindViews();
    styleView = findView(R.id.style_view);

    textEdit = findView(R.id.text_edit);
    textPanel = findView(R.id.text_panel_layout);
  }

  public final void onStyleClicked() {
    if (styleView.isSelected()) {
      return;
    }
    getEditContext().alignmentPanel.selectView(styleView);

    KPSwitchConflictUtil.showPanel(textPanel);

    WindowUtils.applyFullscreen(getEditContext().session);
    textEdit.clearFocus();

    if (getEditContext().overrideEditText != null) {
      getEditContext().overrideEditText.clearFocus();
    }
    showStylePanel(getEditContext().panelHost);
  }

  public final void showStylePanel(Fragment parentFragment) {
    textPanel.findViewById(R.id.text_style_layout).setVisibility(View.VISIBLE);
    textPanel.findViewById(R.id.text_effect_layout).setVisibility(View.INVISIBLE);

    TextSticker textSticker = getModel().editClip;
    if (!stylePagesShown) {
      // The pickers are added through the panel host's child fragment manager, so they belong to
      // that fragment. replace swaps out any fragment already in a container.
      androidx.fragment.app.FragmentTransaction ft = parentFragment.getChildFragmentManager().beginTransaction();
      ft.replace(R.id.font_container, createFontSelector(textSticker));
      ft.replace(R.id.color_container, createColorSelector(textSticker));
      ft.replace(R.id.alignment_container, createAlignmentSelector(textSticker));
      ft.commit();

      stylePagesShown = true;
    }
  }

  public final FontPickerFragment createFontSelector(TextSticker textSticker) {
    TextFont font = new TextFont();
    font.mFontName = textSticker.getFontName();
    font.mUri = textSticker.getFontUri();
    FontPickerFragment fontPicker = FontPickerFragment.newInstance(font);
    fontPicker.setFontSelectedListener(textFont -> {
      // The chosen font URI is mapped through FontFileUtils.getCacheUri, and that mapped URI is
      // both stored on the sticker and used to load the typeface.
      String uri = FontFileUtils.getCacheUri(textFont.mUri);
      textSticker.setFont(textFont.mFontName, uri);
      // With an override edit text, the edit listener receives the URI and the panel's own field
      // is left alone. Otherwise the typeface is loaded by name and URI and applied to the panel's
      // edit text.
      if (getEditContext().overrideEditText != null) {
        getEditContext().editListener.onTextChanged(uri);
      } else {
        textEdit.setTypeface(TypefaceLoader.loadTypeface(textFont.mFontName, uri));
      }
    });
    return fontPicker;
  }

  public final ColorPickerFragment createColorSelector(TextSticker textSticker) {
    ColorPickerFragment colorPicker = ColorPickerFragment.newInstance(textSticker.getTextColor());
    colorPicker.setColorSelectedListener(textColor -> {
      // The color is always set on the sticker, but the edit listener is told only when an
      // override edit text is set.
      textSticker.setTextColor(textColor);
      if (getEditContext().overrideEditText != null) {
        getEditContext().editListener.onFontSizeChanged(textColor);
      }
    });
    return colorPicker;
  }

  public final AlignmentFragment createAlignmentSelector(TextSticker textSticker) {
    AlignmentFragment alignSelector = AlignmentFragment.newInstance(textSticker.getAlignment());
    alignSelector.setListener(alignment -> {
      // Gravity is applied to the panel's own edit text in both cases; the edit listener is
      // notified only when an override edit text is set.
      textEdit.setGravity(TextAlignmentUtils.toGravity(alignment));

      if (getEditContext().overrideEditText != null) {
        getEditContext().editListener.onAlignmentChanged(alignment);
      }
    });
    return alignSelector;
  }

  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    styleView.setImageDrawable(DrawableFactory
        .createProgressRingDrawable(R.drawable.ic_edit_text_normal, R.color.color_ffffff,
            R.color.color_ff6000, true));
    styleView.setOnClickListener(v -> onStyleClicked());
  }
}
