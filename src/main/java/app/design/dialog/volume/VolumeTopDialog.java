/*
 * A volume dialog pinned to the top of the screen that shows only a progress bar. The base class
 * supplies the level through updateProgress, which just sets the bar, so the bar must be bound in
 * onCreateView before the first update.
 */
package app.design.dialog.volume;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalrario.kwik.design.R;

import app.ui.drawable.DrawableFactory;

public class VolumeTopDialog extends VolumeDialogBase {

    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design_dialog_volume_top, container, false);
        progressBar = view.findViewById(R.id.progress_bar_volume);
        progressBar.setProgressDrawable(DrawableFactory.createTintedDrawable(R.drawable.design_progress_volume_top, 0));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Runs after the base class window setup and moves the window to the top edge.
            getDialog().getWindow().getAttributes().gravity = Gravity.TOP;
        }
    }

    @Override
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The top style must be set before the superclass creates the dialog, which is when the
        // style is read.
        setStyle(2, R.style.Design_Widget_Volume_Dialog_Top);
        return super.onCreateDialog(savedInstanceState);
    }
}
