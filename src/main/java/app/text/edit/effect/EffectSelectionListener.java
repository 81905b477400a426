/*
 * Applies effect picks from the shared TextSelectionController to one clip: on an animation change
 * it stores the adapter's effect at the new index on the clip and redraws both the old and new
 * rows so the highlight moves.
 */
package app.text.edit.effect;

import app.sticker.textlabel.data.LabelClipData;
import app.text.edit.select.SelectionCallbacks;
import app.text.edit.select.TextSelectionController;

import org.wysaid.nativePort.CGESubTitleEffect.EffectType;

public class EffectSelectionListener implements TextSelectionController.SelectionListener {
    public final TextEffectPanel panel;
    public final TextEffectAdapter adapter;
    public final LabelClipData model;

    public EffectSelectionListener(TextEffectPanel panel, TextEffectAdapter adapter, LabelClipData model) {
        this.panel = panel;
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onAnimationChanged(int oldIndex, int index) {
        EffectType type = adapter.getItem(index);
        model.editClip.setEffectType(type);
        adapter.notifyItemChanged(oldIndex);
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onLabelChanged(int oldIndex, int index) {
        // Forwards to a handler with an empty body, so label picks leave this clip and list
        // untouched.
        SelectionCallbacks.onAnimationChanged(this, oldIndex, index);
    }

}
