/*
 * Gives a recommended-user card a white rounded background. A tap anywhere on its root reports the
 * user through reportImpression and opens that user's profile activity.
 */
package app.rentarel.card;

import android.view.View;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.pymk.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.cache.RecommendReporter;
import app.core.bridge.context.AppContext;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;

public class ProfileCardPresenter extends BaseViewHolder<QUser> {
    private View itemRoot;
    private RecommendReporter callback;

    public ProfileCardPresenter(RecommendReporter callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The background is set once here because it does not depend on the bound user.
        itemRoot = findViewById(R.id.item_root);
        // 设置背景色 【白色】
        itemRoot.setBackground(DrawableFactory.createArcDrawableBasic(
                android.R.color.white,
                AppContext.getContext().getResources().getDimensionPixelOffset(R.dimen.radius_4)));
    }

    @Override
    public void onBind(QUser item, PresenterViewHolder.HolderState holderState) {
        super.onBind(item, holderState);
        // 点击卡片 - 进入用户的个人主页
        itemRoot.setOnClickListener(v -> {
            // The reported user is the one captured at bind time, while the profile intent is
            // built from getItem() at click time.
            this.callback.reportImpression(item);
            getActivity().startActivity(
                    ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(getItem()));
        });
    }
}
