/*
 * A bottom sheet that hosts the icon sticker editor, assembled by ContainerBuilder and wired up
 * once its content view exists. The builder splits its inputs into two states: a VideoEditState
 * with cloned stickers and project data, and a StickerLoadState with the player and listener.
 * onContentReady later adds the host, the sheet and a fresh EventBus to the StickerLoadState. It
 * then creates a StickerPresenterRegistry over the view and binds both states. onDestroyView tears
 * the registry down so a recreated view binds again, and callers read the edited copies through
 * getStickers.
 */
package app.sticker.icon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerAction;
import com.dalrario.kwik.sticker.text.TextStickerAction;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.BaseActivity;
import app.sheet.BottomSheetFragment;
import app.editor.media.player.PlayerController;
import app.sticker.Sticker;
import app.sticker.edit.StickerPresenterRegistry;
import app.video.edit.VideoEditState;
import app.sticker.state.StickerLoadState;
import app.sticker.util.StickerUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class IconStickerContainerFragment extends BottomSheetFragment {
  private VideoEditState editData;
  private StickerLoadState editState;
  private StickerPresenterRegistry editController;

  /**
   * Setters may be called in any order or skipped; build reads whatever is set, so unset fields
   * stay null or false.
   */
  public static final class ContainerBuilder {
    public PlayerController session;
    public List<Sticker> stickers;
    public EditorSdk2.VideoEditorProject project;
    public VideoClipResult clipResult;
    public AtomicInteger counter;
    public ContainerListener listener;
    public boolean readOnly;

    public ContainerBuilder setSession(PlayerController session) {
      this.session = session;
      return this;
    }

    public ContainerBuilder setStickers(List<Sticker> stickers) {
      this.stickers = stickers;
      return this;
    }

    public ContainerBuilder setProject(EditorSdk2.VideoEditorProject project) {
      this.project = project;
      return this;
    }

    public ContainerBuilder setClipResult(VideoClipResult clipResult) {
      this.clipResult = clipResult;
      return this;
    }

    public ContainerBuilder setCounter(AtomicInteger counter) {
      this.counter = counter;
      return this;
    }

    public ContainerBuilder setListener(ContainerListener listener) {
      this.listener = listener;
      return this;
    }

    public ContainerBuilder setReadOnly(boolean readOnly) {
      this.readOnly = readOnly;
      return this;
    }

    /**
     * Each sticker is cloned through StickerUtils.cloneAction, so edits in the sheet touch only
     * the copies in state.clips. A null list gives an empty one.
     */
    public final VideoEditState buildEditData() {
      VideoEditState state = new VideoEditState();
      List<Sticker> clone = new ArrayList<>();
      if (stickers != null) {
        for (Sticker sticker : stickers) {
          StickerAction action = sticker.getAction();
          Sticker s = StickerUtils.cloneAction(sticker);
          // Copies of text stickers switch to a bounds-only hit test.
          if (action instanceof TextStickerAction) {
            s.setBoundsOnly(true);
          }
          clone.add(s);
        }
      }

      state.clips = clone;
      state.clipResult = clipResult;
      state.project = project;
      // The AtomicInteger is shared by reference, so the caller sees every change made through
      // pendingCount.
      state.pendingCount = counter;
      state.ready = readOnly;

      return state;
    }

    public final StickerLoadState buildEditState() {
      StickerLoadState state = new StickerLoadState();
      state.renderer = session;
      state.listener = listener;

      return state;
    }

    /**
     * Both states are built here because onContentReady writes into editState without a null
     * check.
     */
    public IconStickerContainerFragment build() {
      IconStickerContainerFragment fragment = new IconStickerContainerFragment();
      fragment.setCancelOnOutsideTouch(false);
      fragment.editState = buildEditState();
      fragment.editData = buildEditData();

      return fragment;
    }
  }

  public interface ContainerListener {
    void onPageSelected(int index);
    void onStickersChanged(BottomSheetFragment fragment, List<Sticker> stickers);
    void onStickerSelected(IconSticker sticker);
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.icon_sticker_container_fragment, parent, false);
  }

  /**
   * editorHandle is only set in onContentReady, so this returns null before the content is ready,
   * and also for a sheet restored from saved state, which has no editState and dismisses itself.
   */
  public EventBus getEventBus() {
    return editState != null ? editState.editorHandle : null;
  }

  @Override
  public View getSheetView() {
    return getView() != null
        ? getView().findViewById(R.id.icon_sticker_tab_container)
        : null;
  }

  @Override
  public void onContentReady(View v) {
    // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard
    // opens.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    // Binding happens once per view. onDestroyView nulls the registry, so a recreated view gets a
    // new registry and a new bus.
    if (editController == null) {
      editController = new StickerPresenterRegistry();
      editController.create(v);
      editState.host = (BaseActivity) getActivity();
      editState.sheet = this;
      // Child search pages fetch this bus through getEventBus in their own onCreate.
      editState.editorHandle = new EventBus();
      editController.bind(editData, editState);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (editController != null) {
      editController.destroy();
      editController = null;
    }
  }

  public List<Sticker> getStickers() {
    return editData.clips;
  }

  @Override
  public boolean shouldRestore() {
    return false;
  }

  @Override
  public boolean usesStack() {
    return false;
  }
}
