/*
 * Shows the drafts badge. On init it looks up the badge text view. On each bind it puts a
 * white-tinted download-storage icon before the text and sets the drafts label.
 */
package app.profile.draft;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.profile.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.ui.drawable.DrawableFactory;

public class DraftBadgePresenter extends BaseViewHolder<Boolean> {

    public TextView badgeView;

    @Override
    public void onInit() {
        super.onInit();
        this.badgeView = (TextView) findViewById(R.id.tv_post_badge);
    }

    @Override
    public void onBind(Boolean mediaTab, PresenterViewHolder.HolderState state) {
        super.onBind(mediaTab, state);

        int drawableId = R.drawable.ic_download_storage;

        // The tinted icon goes in the start slot at its intrinsic size. The bound Boolean is not
        // read, so every bind shows the same icon and text.
        Drawable drawable = DrawableFactory.createTintedDrawable(drawableId, R.color.color_ffffff);
        badgeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        badgeView.setText(R.string.drafts);
    }
}
