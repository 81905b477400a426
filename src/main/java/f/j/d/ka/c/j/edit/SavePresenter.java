/*
 * Shows the confirm button of the sticker edit screen; a tap posts an EmptyModel on the shared
 * event bus and logs the save.
 */
package f.j.d.ka.c.j.edit;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;

import app.sticker.icon.model.EmptyModel;
import app.ui.drawable.DrawableFactory;

import app.presenter.BasePresenter;

import f.j.d.ka.d.analytics.TabClickLogger;

public final class SavePresenter extends BasePresenter<Object, PresenterContext> {
    
    public ImageView saveView;

    @Override
    public void findViews() {
        super.findViews();
        saveView = (ImageView) findViewById(R.id.save_view);
    }

    public void onSaveClicked() {
        // With no bus the post is skipped, but the save click is still logged.
        if (getCallerContext().eventBus != null) {
            getCallerContext().eventBus.post(new EmptyModel());
        }
        TabClickLogger.logEditSave();
    }

    @Override
    public void onBind(Object model, PresenterContext context) {
        super.onBind(model, context);
        Drawable drawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_confirm);
        saveView.setImageDrawable(drawable);
        // Each bind replaces the drawable and the click listener, so rebinding does not stack
        // handlers.
        saveView.setOnClickListener(view -> onSaveClicked());
    }
}
