/*
 * Owns the StickerView for text stickers and runs the edit flow. A StickerLabel event with label
 * "text" opens a TextEditFragment in the activity window and hides the sheet until the editor
 * hides. The editor's TextEditCallback calls back through the static forwarders.
 * commitTextIfChanged spreads the edited style to every text sticker, and saveSticker adds,
 * replaces or removes the sticker in the state list and the view. saveSticker also posts the range
 * drag events that other panels react to. Static accessors let StickerViewListener reach this
 * panel's state, context and view.
 */
package app.sticker.edit2;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;
import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;

import app.sheet.BottomSheetFragment;
import app.sticker.Sticker;
import app.sticker.event.RangeDragEvent;
import app.sticker.event.RefreshEvent;
import app.sticker.event.StickerLabel;
import app.sticker.frame.RangeLayoutFactory;
import app.sticker.state2.StickerEditState;
import f.j.d.ka.text.TextSticker;
import app.sticker.util.StickerUtils;
import app.sticker.util.SubTitleEffectUtils;
import app.text.editor.TextEditFragment;
import sticker.font.util.StickerActionApplier;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextStickerFragment extends BaseStickerFragment {
    public StickerView stickerView;

    @Override
    public void onViewsBound() {
        super.onViewsBound();
        stickerView = (StickerView) findView(R.id.sticker_view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onDataBound.
        getHost().eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StickerLabel event) {
        if ("text".equals(event.label)) {
            openTextEdit((TextSticker) event.sticker);
        }
    }

    /**
     * The sticker is null for a new text and is the existing sticker when editing; the same value
     * becomes the callback's edit target.
     */
    public final void openTextEdit(TextSticker sticker) {
        List<Sticker> stickers = getData().stickers;
        StickerFragmentContext context = getHost();

        TextEditFragment.Builder builder = new TextEditFragment.Builder();
        builder.setSticker(sticker);
        builder.setProject(getVideoProject());
        builder.setClipResult(getData().clipResult);
        builder.setStyleConfig(context.editor);
        builder.setListener(new TextEditCallback(this, context, stickers, sticker));
        TextEditFragment fragment = builder.build();

        // The editor goes into the text_sticker_edit_container of the activity window, using the
        // sheet's parent fragment manager.
        fragment.showInWindow(context.activity.getWindow(),
                context.fragment.getParentFragmentManager(), R.id.text_sticker_edit_container);

        // The sheet stays hidden while the editor is open; the first hide listener below shows it
        // again.
        androidx.fragment.app.FragmentTransaction transaction = context.fragment.getParentFragmentManager().beginTransaction();
        transaction.hide(context.fragment);
        transaction.commit();

        fragment.addHideListener((BottomSheetFragment.HideListener) fragment1 -> {
            androidx.fragment.app.FragmentTransaction transaction1 = context.fragment.getParentFragmentManager().beginTransaction();
            transaction1.show(context.fragment);
            transaction1.commit();
        });

        // When the editor closes, the player's external filter is set back to the sticker view's
        // text effect filter.
        fragment.addHideListener((BottomSheetFragment.HideListener) fragment1 -> getEditor().setExternalFilter(stickerView.getTextEffectFilter()));
        // Pauses playback so the frame holds still while the text is edited.
        context.editor.pausePlayer();
    }

    public final void commitTextIfChanged(List<Sticker> stickers, TextSticker sticker, boolean dirty) {
        // Empty text or a clean edit leaves every sticker as it is.
        if (!TextUtils.isEmpty(sticker.getText()) && dirty) {
            applyTextEffects(stickers, sticker);
        }
    }

    /**
     * Copies the edited sticker's action onto all text stickers in the list, not only the edited
     * one. StickerActionApplier sets font, color, alignment, effect type and label, and the loop
     * then refreshes each sticker's effect on the view's filter. One RefreshEvent is posted after
     * the loop.
     */
    public final void applyTextEffects(List<Sticker> stickers, TextSticker sticker) {
        for (TextSticker textSticker : (List<TextSticker>) (List) StickerUtils.filterTextStickers(stickers)) {
            StickerActionApplier.apply(textSticker, sticker.getAction());
            SubTitleEffectUtils.applyEffect(stickerView.getTextEffectFilter(), textSticker);
        }

        getHost().eventBus.post(new RefreshEvent());
    }

    public static void forwardUpdate(TextStickerFragment fragment, List<Sticker> stickers, TextSticker sticker, boolean dirty) {
        fragment.commitTextIfChanged(stickers, sticker, dirty);
    }

    public final void saveSticker(List<Sticker> stickers, StickerFragmentContext context, TextSticker editTarget, TextSticker sticker) {
        // When the text is empty, the edit target is removed from the view only; the state list is
        // not changed here.
        if (!TextUtils.isEmpty(sticker.getText())) {
            if (editTarget == null) {
                // A new sticker is appended to both the list and the view, and action 0 makes
                // StickerSelectionFragment select it.
                stickers.add(sticker);
                stickerView.addSticker(sticker);
                context.eventBus.post(new RangeDragEvent(sticker, 0, null));
            } else {
                // A target that is not in the list gives index -1 and ends the save with nothing
                // changed.
                int index = stickers.indexOf(editTarget);
                if (index == -1) return;

                stickers.set(index, sticker);
                // The view's index is looked up in the view's own list, apart from the state list.
                // Example: with list [A, B] and view [B, A], editing A gives list index 0 but view
                // index 1.
                stickerView.replaceSticker(stickerView.getStickers().indexOf(editTarget), sticker);

                // The range layout is found by the old sticker and then sent with the new sticker
                // under action 1.
                ViewGroup rangeLayoutContainer = (ViewGroup) findView(R.id.range_seekbar_container);
                RangeSeekBarLayout rangeLayout = RangeLayoutFactory.findRangeLayout(
                        rangeLayoutContainer, editTarget);

                context.eventBus.post(new RangeDragEvent(sticker, 1, rangeLayout));
            }
        } else {
            stickerView.removeSticker(editTarget);
        }
    }

    public static void forwardSave(TextStickerFragment fragment, List<Sticker> stickers, StickerFragmentContext context, TextSticker editTarget, TextSticker sticker) {
        fragment.saveSticker(stickers, context, editTarget, sticker);
    }

    @Override
    public void onDataBound(StickerEditState state, StickerFragmentContext context) {
        super.onDataBound(state, context);

        if (!isRestored()) {
            getHost().eventBus.register(this);
        }

        // A new StickerViewListener is added on every bind.
        stickerView.addListener(new StickerViewListener(this));
    }

    public static StickerEditState getData(TextStickerFragment outer) {
        return outer.getModel();
    }

    public static StickerFragmentContext getContext(TextStickerFragment outer) {
        return outer.getCallerContext();
    }

    public static StickerView getStickerView(TextStickerFragment outer) {
        return outer.stickerView;
    }
}
