/*
 * Gives an official notice's container a white rounded background once, when the views are
 * created. On each bind it makes the whole container clickable, using the report-then-action
 * handling in OfficialMessageLayoutClick. The two static getters both return the bound model for
 * that listener.
 */
package app.feed.official.item;

import android.view.ViewGroup;

import com.dalrario.kwik.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.model.OfficialNotice;
import app.ui.drawable.DrawableFactory;

public class OfficialMessageLayoutHolder extends BaseViewHolder<OfficialNotice> {
    public ViewGroup layout;

    @Override
    public void onInitViews() {
        super.onInitViews();
        this.layout = (ViewGroup) findView(R.id.official_message_layout);
        // Set in onInitViews rather than in bind, so the drawable is built once per view and not
        // on every rebind.
        this.layout.setBackground(DrawableFactory.createArcDrawable(R.color.color_ffffff, 8, false));
    }

    @Override
    public void bind(OfficialNotice officialNotice, PresenterViewHolder.HolderState holderState) {
        super.bind(officialNotice, holderState);
        this.layout.setOnClickListener(new OfficialMessageLayoutClick(this));
    }

    public static Object getFeedForClick(OfficialMessageLayoutHolder holder) {
        return holder.getModel();
    }

    public static Object getActionForClick(OfficialMessageLayoutHolder holder) {
        return holder.getModel();
    }
}
