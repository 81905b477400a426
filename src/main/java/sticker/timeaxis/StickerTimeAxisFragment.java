/*
 * Bottom sheet that hosts the sticker time-axis panels. Builder gathers the sticker list, project,
 * clip result, player controller and callback, and build gives the fragment its StickerEditState
 * and a partly filled StickerFragmentContext. When the content view is ready, the sheet fills the
 * rest of the context with the activity, itself, a new EventBus and a frame adapter for the
 * project. It then creates and binds either the lite or the full panel set, depending on whether
 * the project is a single-photo movie. Destroying the sheet releases the panels.
 */
package sticker.timeaxis;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerAction;
import com.dalrario.kwik.sticker.text.TextStickerAction;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.BaseActivity;
import app.editor.media.player.EditorProjectUtils;
import app.editor.media.player.PlayerController;
import app.presenter.BasePresenter;
import app.sheet.BottomSheetFragment;
import app.sticker.Sticker;
import app.sticker.edit2.StickerEditPanels;
import app.sticker.edit2.StickerEditPanelsLite;
import app.sticker.edit2.StickerFragmentContext;
import app.sticker.frame.VideoFrameAdapter;
import app.sticker.state2.StickerEditState;
import app.sticker.util.StickerUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StickerTimeAxisFragment extends BottomSheetFragment {

    public StickerEditState data;
    public StickerFragmentContext context;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // isSingleImage is false while context is null, so a sheet not made by Builder inflates
        // the full layout.
        return inflater.inflate(isSingleImage()
                ? R.layout.sticker_time_axis_single_picture_fragment
                : R.layout.sticker_time_axis_fragment, container, false);
    }

    @Override
    public View getSheetView() {
        View content = getView();
        // Null until the fragment has a view.
        return content != null ? content.findViewById(R.id.bottom_layout) : null;
    }

    public BasePresenter presenter;

    @Override
    public boolean usesStack() {
        return false;
    }

    @Override
    public boolean shouldRestore() {
        return false;
    }

    @Override
    public void onContentReady(View content) {
        // Only the first call builds panels; later calls keep the existing presenter until
        // onDestroy clears it.
        if (presenter != null) return;

        if (isSingleImage()) {
            presenter = new StickerEditPanelsLite();
        } else {
            presenter = new StickerEditPanels();
        }

        // Views are created first and the context is completed before bind, so every onDataBound
        // hook sees activity, fragment, eventBus and adapter already set.
        presenter.create(content);

        context.activity = (BaseActivity) getActivity();
        context.fragment = this;
        // A fresh bus per sheet keeps the panels' events within this sheet.
        context.eventBus = new EventBus();
        context.adapter = new VideoFrameAdapter(getContext(), data.project);

        presenter.bind(data, context);
    }

    public final boolean isSingleImage() {
        // Also needs data once context is non-null; Builder.build sets both together.
        return context != null && EditorProjectUtils.isKwaiPhotoMovie(data.project);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // Nulling the presenter lets a later onContentReady build a new panel set.
            presenter.release();
            presenter = null;
        }
    }

    public interface Callback {
        /**
         * The callers here pass a pixel height as pagePosition: the bottom layout's height or the
         * text panel's height.
         */
        void onPageChanged(int pagePosition);

        void onStickersChanged(List<Sticker> stickers);
    }

    public static final class Builder {
        public List<Sticker> stickers;
        public EditorSdk2.VideoEditorProject project;
        public Callback listener;
        public PlayerController editorContext;
        public boolean readOnly;
        public VideoClipResult clipResult;

        public Builder withEditorContext(PlayerController editorContext) {
            this.editorContext = editorContext;
            return this;
        }

        public Builder withProject(EditorSdk2.VideoEditorProject project) {
            this.project = project;
            return this;
        }

        public Builder withClipResult(VideoClipResult clipResult) {
            this.clipResult = clipResult;
            return this;
        }

        public Builder withStickers(List<Sticker> stickers) {
            this.stickers = stickers;
            return this;
        }

        public Builder withListener(Callback listener) {
            this.listener = listener;
            return this;
        }

        public Builder withReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        /**
         * Only editor and listener are set here; onContentReady fills the rest.
         */
        public final StickerFragmentContext buildContext() {
            StickerFragmentContext context = new StickerFragmentContext();
            context.editor = editorContext;
            context.listener = listener;
            return context;
        }

        public final StickerEditState buildData() {
            List<Sticker> stickers;

            // Read-only keeps the same sticker objects in a new list. Otherwise each sticker is
            // cloned through StickerUtils.cloneAction, and a clone whose original carries a
            // TextStickerAction is made editable, so the state list holds copies.
            if (readOnly) {
                stickers = new ArrayList<>(this.stickers);
            } else {
                stickers = new ArrayList<>();
                for (Sticker sticker : this.stickers) {
                    StickerAction action = sticker.getAction();
                    Sticker copy = StickerUtils.cloneAction(sticker);
                    if (action instanceof TextStickerAction) {
                        copy.setEditable(true);
                    }
                    stickers.add(copy);
                }
            }

            StickerEditState data = new StickerEditState();
            data.stickers = stickers;
            data.project = project;
            // modified takes the readOnly value, so a read-only sheet starts with its last sticker
            // selected in StickerSelectionFragment.
            data.modified = readOnly;
            data.clipResult = clipResult;
            return data;
        }

        public StickerTimeAxisFragment build() {
            StickerTimeAxisFragment fragment = new StickerTimeAxisFragment();
            // The show animation is on only for editable sheets.
            fragment.setAnimateOnShow(!readOnly);
            // Both data and context are set here, and isSingleImage reads both.
            fragment.data = buildData();
            fragment.context = buildContext();
            return fragment;
        }
    }
}
