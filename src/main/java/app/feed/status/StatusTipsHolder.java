/*
 * Hosts at most one tips card inside the tips container of a status list row. Each bind clears the
 * container and destroys the previous child presenter. It then inflates a layout and creates a
 * presenter, both chosen by the item's type, and binds that presenter to the same item. Unbinding
 * destroys the child as well, so no child presenter outlives this one.
 */
package app.feed.status;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.status.R;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.feed.model2.FeedItem;
import app.presenter.BasePresenter;
import app.util.ViewUtils;

public class StatusTipsHolder extends BasePresenter<FeedItem, BaseActivity> {

    public ViewGroup tipsContainer;
    public BasePresenter currentHolder;

    /**
     * Maps a tips type to its presenter; types 1 and 2 share BackupPresenter, and any type outside
     * 0 to 4 gives null.
     */
    public static BaseViewHolder<FeedItem> createTipsHolder(int type) {
        switch (type) {
            case 0:
                return new StatusBackupFragment();
            case 1:
            case 2:
                return new BackupPresenter();
            case 3:
                return new SetupGuidePresenter();
            case 4:
                return new TipsPanelPresenter();

        }
        return null;
    }

    @Override
    public void onBind() {
        super.onBind();
        tipsContainer = (ViewGroup) findView(R.id.tips);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // The child is destroyed and the reference is cleared, so a later bind does not destroy it
        // again.
        if (currentHolder != null) {
            currentHolder.destroy();
            currentHolder = null;
        }
    }

    @Override
    public void bind(FeedItem model, BaseActivity element) {
        super.bind(model, element);
        // The old view and old presenter are removed before the null check, so binding a null item
        // leaves the container empty.
        tipsContainer.removeAllViews();
        if (currentHolder != null) {
            currentHolder.destroy();
            currentHolder = null;
        }
        if (model == null) {
            return;
        }
        View itemView = createTipsView(tipsContainer, model.type);
        if (itemView != null) {
            tipsContainer.addView(itemView);
            // A presenter is created only when a layout exists for the type, so the child is never
            // created without a view.
            currentHolder = createTipsHolder(model.type);
        }
        if (currentHolder != null) {
            // The child is created on the inflated view and bound with a null activity.
            currentHolder.create(itemView);
            currentHolder.bind(model, null);
        }
    }

    /**
     * Chooses the layout for a tips type: types 0 and 1 share one backup layout, and types other
     * than 0 to 4 return null.
     */
    public static View createTipsView(ViewGroup parent, int type) {
        switch (type) {
            case 3:
                return ViewUtils.inflate(parent, R.layout.friends_status_connect_whats_app0);
            case 4:
                return ViewUtils.inflate(parent, R.layout.friends_status_connect_whats_app1);
            case 0:
            case 1:
                return ViewUtils.inflate(parent, R.layout.friends_status_auto_backup_setting0);
            case 2:
                return ViewUtils.inflate(parent, R.layout.friends_status_auto_backup_setting1);
        }
        return null;
    }

}
