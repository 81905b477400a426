/*
 * Base presenter for background editing panels, over a BackgroundConfig model and a
 * BackgroundEditContext owner. onCreate and onBind forward to the onCreateViews and bindPanel
 * hooks, which subclasses override. showContent swaps the view shown in the fragment's content
 * area.
 */
package app.edit.background.panel;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.R;

import app.edit.background.context.BackgroundEditContext;
import app.edit.background.model.BackgroundConfig;
import app.presenter.BasePresenter;

public abstract class BackgroundPanel extends BasePresenter<BackgroundConfig, BackgroundEditContext> {

    public BackgroundEditContext getOwner() {
        return getCallerContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onCreateViews();
    }

    public void onCreateViews() {
    }

    @Override
    public void onBind(BackgroundConfig config, BackgroundEditContext owner) {
        super.onBind(config, owner);
        bindPanel(config, owner);
    }

    public void bindPanel(BackgroundConfig config, BackgroundEditContext owner) {
    }

    public final void showContent(final View fragmentView) {
        ViewGroup parent = (ViewGroup)this.getOwner().background.getView()
            .findViewById(R.id.content_layout);

        // Clearing first also detaches a cached view shown here before, so addView doesn't fail on
        // a view that still has a parent.
        parent.removeAllViews();
        parent.addView(fragmentView);
    }
}
