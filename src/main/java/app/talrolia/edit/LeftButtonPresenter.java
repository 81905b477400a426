/*
 * Handles leaving the picker from both the title-bar close button and the back key, each through
 * handleExit. The button is hidden while the album panel opens and shown again when it closes.
 */
package app.talrolia.edit;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Album;

import app.talrolia.state.PickerController;
import app.presenter.BasePresenter;
import app.ui.callback.AlbumActions;
import app.ui.callback.AlbumListener;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.util.DialogUtils;
import app.util.ViewUtils;
import pick.model.TalroLiaState;

public class LeftButtonPresenter extends BasePresenter<TalroLiaState, PickerController> implements AlbumListener {
    public ImageView backButton;

    @Override
    public void bindViews() {
        super.bindViews();
        backButton = (ImageView) findView(R.id.left_btn);
    }

    @Override
    public void bind(TalroLiaState pickerState, PickerController presenter) {
        super.bind(pickerState, presenter);
        presenter.addPageListener(this);
        // handleExit always returns true, so this callback consumes back whether the activity
        // finishes at once or a dialog asks first.
        presenter.activity.addBackPressCallback(() -> handleExit(presenter));

        backButton.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_titlebar_close));
        backButton.setOnClickListener(v -> handleExit(presenter));

    }

    @Override
    public void onAlbumReload() {
        ViewUtils.setVisibility(backButton, View.GONE, true);
    }

    @Override
    public void onAlbumClosed() {
        ViewUtils.setVisibility(backButton, View.VISIBLE, true);
    }

    /**
     * With one or more picked items, for example a selected count of 2, a dialog is shown and the
     * activity finishes only if exit is tapped; cancel has no listener. With none selected, the
     * activity finishes straight away.
     */
    public boolean handleExit(PickerController presenter) {
        if (getModel().getSelectedCount() > 0) {
            DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
            builder.setMessage(R.string.record_exit_prompt);
            builder.setNegativeTextColor(R.color.color_177fe2);
            builder.setPositiveTextColor(R.color.color_e52556);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.exit, dialog -> {
                presenter.activity.finish();
            });

            DesignAlertDialog alert = builder.build();
            DialogUtils.showDialog(presenter.activity, alert);
        } else {
            presenter.activity.finish();
        }

        return true;
    }

    @Override
    public void onAlbumSelected(Album album) {
        AlbumActions.attachAlbum(this, album);
    }
}
