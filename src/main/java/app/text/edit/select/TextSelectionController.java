/*
 * Holds the selected animation and label indices, which exclude each other: committing a pick for
 * one resets the other to 0. selectAnimation and selectLabel ignore repeats, may route the change
 * through a confirmation dialog, and finally call applySelection, which stores both indices and
 * notifies registered listeners. -1 means nothing chosen yet; setAnimationIndex and setLabelIndex
 * change state without notifying anyone.
 */
package app.text.edit.select;

import android.graphics.drawable.Drawable;

import app.bridge.StickerPrefs;
import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;

import com.dalrario.kwik.sticker.R;

import java.util.ArrayList;
import java.util.List;

public class TextSelectionController {

    public int animationIndex = -1;
    public int labelIndex = -1;
    public BaseActivity host;
    public boolean neverAskAgain;

    public TextSelectionController(BaseActivity host) {this.host = host;}

    public int getAnimationIndex() {
        return animationIndex;
    }

    public int getLabelIndex() {
        return labelIndex;
    }

    public void setAnimationIndex(int animationIndex) {
        this.animationIndex = animationIndex;
    }

    public void setLabelIndex(int labelIndex) {
        this.labelIndex = labelIndex;
    }

    public void selectAnimation(final int index) {
        if (index == animationIndex) return;
        // Only a label above 0 conflicts. If the dialog shows, the change waits for its OK button;
        // cancelling leaves both indices as they were. Example: label -1, animation 5,
        // selectAnimation(7) skips the dialog and applies (7, 0).
        if (labelIndex > 0 &&
                showTipDialog(R.string.text_animation_select_tip, () -> applySelection(index, 0))) {
            return;
        }
        applySelection(index, 0);
    }

    public void selectLabel(final int index) {
        if (index == labelIndex) return;
        if (animationIndex > 0 &&
                showTipDialog(R.string.text_label_select_tip, () -> applySelection(0, index))) {
            return;
        }
        applySelection(0, index);
    }

    public final void applySelection(int newAnimation, int newLabel) {
        final int oldAnimation = animationIndex;
        final int oldLabel = labelIndex;
        animationIndex = newAnimation;
        labelIndex = newLabel;
        // Animation listeners run before label listeners. Continuing the example, they receive (5,
        // 7), then label listeners get (-1, 0) because -1 differs from 0.
        if (oldAnimation != animationIndex) {
            for (SelectionListener listener : listeners) listener.onAnimationChanged(oldAnimation, animationIndex);
        }
        if (oldLabel != labelIndex) {
            for (SelectionListener listener : listeners) listener.onLabelChanged(oldLabel, labelIndex);
        }
    }

    // Shows the conflict tip unless disabled; returns whether it was shown.
    public final boolean showTipDialog(int id, Runnable runnable) {
        // When the preference is off, returning false tells the caller to apply the change at
        // once.
        if (StickerPrefs.isEffectConflictAlertEnabled()) {
            Drawable checkbox = DrawableFactory.createDualLayerDrawableFlagged(
                    DrawableFactory.createTintedDrawable(R.drawable.ic_universal_unchecked_24, R.color.color_000000_alpha_54),
                    ResourceUtils.getDrawableRes(R.drawable.ic_universal_checked_24),
                    false, false);
            DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
            builder.setMessage(id);
            builder.setCheckboxText(ResourceUtils.getFormattedString(R.string.never_ask));
            builder.setCheckboxDrawable(checkbox);
            // The checkbox only records the choice; it takes effect when the dialog is dismissed,
            // whichever button closed it.
            builder.setOnCheckedChangeListener((buttonView, isChecked) -> neverAskAgain = isChecked);
            builder.setPositiveButton(R.string.ok, dialog -> {
                if (runnable != null) runnable.run();
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.setOnDismissListener(dialog -> {
                if (neverAskAgain) {
                    StickerPrefs.setEffectConflictAlertEnabled(false);
                }
            });
            builder.build().show(host.getSupportFragmentManager(), "");
            return true;
        } else return false;
    }

    public void addListener(SelectionListener listener) {
        listeners.add(listener);
    }

    public interface SelectionListener {
        void onLabelChanged(int oldIndex, int newIndex);

        void onAnimationChanged(int oldIndex, int newIndex);
    }

    /**
     * Notified in insertion order; TextEffectPanel removes its listener directly from this list on
     * unbind.
     */
    public List<SelectionListener> listeners = new ArrayList<>();
}
