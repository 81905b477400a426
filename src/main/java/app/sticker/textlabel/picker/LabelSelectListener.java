/*
 * Applies a label selection change to the edited sticker, then refreshes the old and new tiles in
 * the picker adapter.
 */
package app.sticker.textlabel.picker;

import com.dalrario.kwik.sticker.text.edit.label.TextLabel;

import app.sticker.textlabel.data.LabelClipData;
import app.text.edit.select.SelectionCallbacks;
import app.text.edit.select.TextSelectionController;

public class LabelSelectListener implements TextSelectionController.SelectionListener {

    public final LabelPickerPresenter presenter;
    public final LabelClipData labelData;
    public final LabelEffectAdapter adapter;

    public LabelSelectListener(LabelPickerPresenter labelPickerPresenter, LabelClipData labelClipData, LabelEffectAdapter effectAdapter) {
        presenter = labelPickerPresenter;
        labelData = labelClipData;
        adapter = effectAdapter;
    }

    @Override
    public void onLabelChanged(int oldIndex, int newIndex) {
        // Index 0 means no label: the sticker's label is cleared rather than set to the list's
        // first entry.
        if (newIndex == 0) {
            labelData.editClip.setLabel((TextLabel) null);
        } else {
            labelData.editClip.setLabel(presenter.getLabel(newIndex));
        }
        // Both rows are rebound, so the highlight leaves the old tile and appears on the new one.
        adapter.notifyItemChanged(oldIndex);
        adapter.notifyItemChanged(newIndex);
    }

    @Override
    public void onAnimationChanged(int oldIndex, int newIndex) {
        // Animation changes are passed to SelectionCallbacks together with this listener.
        SelectionCallbacks.onAnimationChanged(this, oldIndex, newIndex);
    }
}
