/*
 * Routes the title's left button and the system back press to one handler: in edit mode it posts a
 * return to normal mode, in normal mode it finishes the activity. The button shows a close icon in
 * edit mode and its default image otherwise.
 */
package app.download.ui;

import android.widget.ImageView;

import com.dalrario.kwik.profile.R;

import app.download.item.DownloadPageParams;
import f.j.d.theme.view.ThemeViews;

public class TitleCloseButtonPresenter extends DownloadBasePresenter {
    public ImageView closeButton;

    @Override
    public void onCreate() {
        super.onCreate();
        closeButton = (ImageView) findViewById(R.id.left_btn);
    }

    @Override
    public void onEditMode() {
        ThemeViews.applyImageRes(closeButton, R.drawable.ic_titlebar_close);
    }

    @Override
    public void onNormalMode() {
        ThemeViews.applyDefaultImage(closeButton);
    }

    /**
     * Returns true when a mode was handled; any other mode value does nothing and returns false.
     */
    public boolean handleBack() {
        int mode = getModel().mode;
        if (mode == SelectState.MODE_EDIT) {
            getCallerContext().eventBus.post(new DownloadPageParams(SelectState.MODE_NORMAL));
        } else if (mode == SelectState.MODE_NORMAL) {
            getCallerContext().activity.finish();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onBind(SelectState model, DownloadContext context) {
        super.onBind(model, context);
        if (!isBound()) {
            getCallerContext().activity.addBackPressCallback(this::handleBack);
            closeButton.setOnClickListener(v -> {
                handleBack();
            });
        }
    }
}
