/*
 * Makes a user card's root clickable: a tap reports the user through the RecommendReporter given
 * to the constructor, then opens that user's profile screen.
 */
package pymk.ui;

import android.view.View;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.pymk.R;

import app.core.bridge.context.AppContext;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.cache.RecommendReporter;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;

public class ProfileEntryPresenter extends BaseViewHolder<QUser> {

    public RecommendReporter clickCallback;

    public View itemRoot;

    public ProfileEntryPresenter(RecommendReporter clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        itemRoot = findViewById(R.id.item_root);
        // The white rounded background, with its radius taken from a dimension resource, is set
        // once when the views are bound.
        itemRoot.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, AppContext.getAppContext().getResources().getDimensionPixelOffset(R.dimen.radius_4)));
    }

    @Override
    public void onBind(QUser model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);

        // Each bind sets a new listener in place of the old one, so a recycled view reports and
        // opens only the user bound last.
        itemRoot.setOnClickListener(view -> {
            clickCallback.reportImpression(model);
            getActivity().startActivity(ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(getModel()));
        });
    }
}
