/*
 * Shows the music-stream volume in a dialog centred on screen, with an icon, a percentage label
 * and a progress bar, on top of the timing and volume logic of VolumeDialogBase. onCreateView
 * builds and keeps the three views. The base class calls updateProgress after each volume read,
 * and updateProgress redraws those views, so the view must exist before the first update.
 */
package app.design.dialog.volume;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrario.kwik.design.R;

import f.j.d.theme.ThemeProvider;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class VolumeCenterDialog extends VolumeDialogBase {
    /**
     * Computed once when the class loads and used as the corner radius of the translucent
     * background behind the content.
     */
    public static final int cornerRadius = DensityUtils.dpToPx(8.0F);

    public ImageView volumeIcon;
    public TextView progressText;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design_dialog_volume_center, container, false);
        view.findViewById(R.id.volume_layout).setBackground(
                DrawableFactory.createRoundRectFromColorRes(R.color.color_212121_alpha_50, cornerRadius));
        volumeIcon = view.findViewById(R.id.iv_volume);
        progressText = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.progress_bar_volume);
        progressBar.setProgressDrawable(DrawableFactory.createTintedDrawable(R.drawable.design_progress_volume_center, 0));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Runs after the base class has set up the window and changes its layout attributes so
            // the dialog sits in the middle of the screen.
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
    }

    @Override
    public void updateProgress(int progress) {
        // Zero selects the mute icon and any other value selects the volume icon, both taken from
        // the theme's size config. For example, 0 shows the mute icon and "0%", while 37 shows the
        // volume icon and "37%".
        if (progress == 0) {
            volumeIcon.setImageDrawable(
                    DrawableFactory.createTintedDrawable(ThemeProvider.getSizeConfig().muteIcon, 0));
        } else {
            volumeIcon.setImageDrawable(
                    DrawableFactory.createTintedDrawable(ThemeProvider.getSizeConfig().volumeIcon, 0));
        }
        progressText.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The centre style is set before the superclass builds the dialog, because the style is
        // read when the dialog is created.
        setStyle(2, R.style.Design_Widget_Volume_Dialog_Center);
        return super.onCreateDialog(savedInstanceState);
    }
}
