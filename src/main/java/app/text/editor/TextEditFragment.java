/*
 * Shows a bottom-sheet text sticker editor. The Builder turns a sticker, project, clip result,
 * player controller, edit text and listener into an edit model and a TextEditContext before the
 * fragment exists. onContentReady completes the context with the activity, this fragment and two
 * selection helpers, then binds a TextEditPresenters to both; onDestroyView releases it.
 * showInWindow is the one path into showInContainer, gated by windowFlagSet.
 */
package app.text.editor;

import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.text.TextStickerAction;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.editor.media.player.ClipTimeUtils;
import app.editor.media.player.PlayerController;
import app.sheet.BottomSheetFragment;
import app.activity.BaseActivity;
import app.sticker.Sticker;
import app.sticker.StickerManager;
import f.j.d.ka.text.TextSticker;
import app.sticker.text.panel.TextEditContext;
import app.sticker.text.panel.TextEditPresenters;
import app.sticker.textlabel.data.LabelClipData;
import app.sticker.textlabel.selection.ImageSelector;
import app.text.edit.select.TextSelectionController;
import sticker.font.util.StickerActionApplier;
import sticker.font.util.StickerActionHolder;

public class TextEditFragment extends BottomSheetFragment {

  public TextEditPresenters presenter;
  public boolean windowFlagSet;
  public TextEditContext config;
  public LabelClipData editModel;

  /**
   * Collects inputs through fluent setters; every value is read only when build runs, so all
   * setters must come first.
   */
  public static final class Builder {

    public Listener listener;
    public TextSticker sticker;
    public PlayerController styleConfig;
    public EditorSdk2.VideoEditorProject project;
    public VideoClipResult clipResult;
    public EditText editText;

    public Builder setSticker(TextSticker sticker) {
      this.sticker = sticker;
      return this;
    }

    /**
     * Spans the whole project from the clip's absolute start: if toAbsoluteTime maps 0.0 to 2.0
     * and the computed duration is 10.0, the range is 2.0 to 12.0.
     */
    public final TextSticker buildSticker(EditorSdk2.VideoEditorProject project) {
      TextSticker s = new TextSticker(Sticker.UNSET, Sticker.UNSET);
      double duration = EditorSdk2Utils.getComputedDuration(project);
      double start = ClipTimeUtils.toAbsoluteTime(0.0, clipResult);
      s.setTimeRange(start, start + duration);
      return s;
    }

    public final LabelClipData buildPresenter() {
      LabelClipData data = new LabelClipData();
      if (sticker != null) {
        // An existing sticker is not edited directly; the edit clip is a new TextSticker around a
        // clone of its action, which must be a TextStickerAction or the cast throws.
        TextStickerAction action = ((TextStickerAction) sticker.getAction()).clone();
        data.editClip = new TextSticker(action);
      } else {
        TextSticker sticker = buildSticker(project);
        StickerActionApplier.apply(sticker, StickerActionHolder.action);
        data.editClip = sticker;
      }

      data.clipResult = clipResult;
      return data;
    }

    public Builder setProject(EditorSdk2.VideoEditorProject project) {
      this.project = project;
      return this;
    }

    public Builder setClipResult(VideoClipResult clipResult) {
      this.clipResult = clipResult;
      return this;
    }

    public Builder setStyleConfig(PlayerController styleConfig) {
      this.styleConfig = styleConfig;
      return this;
    }

    public Builder setEditText(EditText text) {
      this.editText = text;
      return this;
    }

    public final TextEditContext buildConfig() {
      TextEditContext config = new TextEditContext();
      config.project = project;
      config.historyManager = styleConfig;
      // Marks the context dirty only when no sticker was given, that is when a new one is being
      // created.
      config.dirty = sticker == null;
      config.editListener = listener;
      config.overrideEditText = editText;
      return config;
    }

    public Builder setListener(Listener listener) {
      this.listener = listener;
      return this;
    }

    public TextEditFragment build() {
      TextEditFragment fragment = new TextEditFragment();
      fragment.editModel = buildPresenter();
      fragment.config = buildConfig();
      return fragment;
    }
  }

  /**
   * Only onEditorCommit must be implemented; the other callbacks default to doing nothing.
   */
  public interface Listener {

    default void onPanelHeightChanged(int height) {
    }

    default void onOpacityChanged(int opacity) {
    }

    default void onAlignmentChanged(Layout.Alignment alignment) {
    }

    void onEditorCommit(BottomSheetFragment fragment, TextSticker sticker, boolean flag);

    default void onTextChanged(String text) {
    }

    default void onFontSizeChanged(int size) {
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup root) {
    return inflater.inflate(R.layout.text_edit_fragment, root, false);
  }

  @Override
  public void onContentReady(View contentView) {
    /**
     * SOFT_INPUT_ADJUST_RESIZE
     */
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    // Builds and binds once per content view; every context field set here must be in place before
    // bind, and the cast needs a BaseActivity host.
    if (presenter == null) {
      presenter = new TextEditPresenters();
      presenter.create(contentView);
      editModel.editClip.setEditable(true);
      config.session = (BaseActivity) getActivity();
      config.panelHost = this;
      config.alignmentPanel = new ImageSelector();
      config.colorPanel = new TextSelectionController(config.session);
      presenter.bind(editModel, config);
    }
    // Runs on every call, even when the presenter already existed.
    StickerManager.getInstance()
        .reset();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the presenter makes the next onContentReady rebuild it, reusing the same edit model
    // and context.
    if (presenter != null) {
      presenter.release();
      presenter = null;
    }
  }

  // Only allowed while showInWindow is running.
  @Override
  public void showInContainer(FragmentManager fm, int containerResource) {
    // Any caller that has not set windowFlagSet, i.e. anyone but showInWindow, gets an
    // IllegalStateException.
    if (!windowFlagSet) {
      throw new IllegalStateException("do not call this method");
    }
    super.showInContainer(fm, containerResource);
  }

  public void showInWindow(android.view.Window window, FragmentManager fm, int containerResource) {
    clearHideNavigation(window);
    // Set just around the call so the guard in showInContainer passes, then reset so later direct
    // calls fail again.
    windowFlagSet = true;
    showInContainer(fm, containerResource);
    windowFlagSet = false;
  }

  public void clearHideNavigation(android.view.Window window) {
    int flags = window.getDecorView()
        .getSystemUiVisibility();
    // Clears only the hide-navigation bit and keeps the rest, e.g. 0x6 (HIDE_NAVIGATION 0x2 plus
    // FULLSCREEN 0x4) becomes 0x4.
    flags &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    window.getDecorView()
        .setSystemUiVisibility(flags);
  }

  @Override
  public boolean usesStack() {
    return false;
  }

  @Override
  public boolean shouldRestore() {
    return false;
  }
}
