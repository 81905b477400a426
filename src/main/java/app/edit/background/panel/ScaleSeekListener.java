/*
 * Writes each seek bar change back to the model's transform as equal X and Y scales, previews the
 * model through the fragment's listener and posts a Placeholder on the picker bus. It acts on
 * programmatic changes too, since fromUser is ignored; touch start and stop do nothing.
 */
package app.edit.background.panel;

import android.widget.SeekBar;

import app.edit.background.value.Placeholder;

public class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ScalePanel panel;

    public ScaleSeekListener(final ScalePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        double percent = this.panel.progressToScale(progress, seekBar.getMax());

        this.panel.getModel().mTransform.mScaleX = percent;
        this.panel.getModel().mTransform.mScaleY = percent;

        this.panel.getOwner().adapter.preview(
                this.panel.getModel());
        
        this.panel.getOwner().pickerItems.post(new Placeholder());
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
