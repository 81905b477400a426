/*
 * Makes the card's top area clickable: onCreate looks up topLayout once, and each bind sets a
 * handler through ClickBinder that passes getHelper() to openOperation when tapped. bind needs
 * onCreate to have run first, since topLayout stays null until then.
 */
package app.feed.card2;

import android.view.View;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Action;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.util.click.ClickBinder;
import f.j.d.oa.action.ActionDispatcher;

/**
 * Top area of an operation card (HASH_TAG or H5): a tap runs the action the operation photo
 * carries.
 */
public class TopLayoutPresenter extends BaseViewHolder<Feed> {

    public View topLayout;

    @Override
    public void onCreate() {
        super.onCreate();
        topLayout = findView(R.id.feed_top_layout);
    }

    public static void openOperation(Feed feed) {
        Action action = feed.mPhoto.mAction;
        // When the photo carries no action, the tap does nothing.
        if (action != null) {
            ActionDispatcher.dispatch(action);
        }
    }

    @Override
    public void bind(Feed item, PresenterViewHolder.HolderState holderState) {
        super.bind(item, holderState);
        ClickBinder.bind(topLayout, v -> openOperation(getHelper()));
    }
}
