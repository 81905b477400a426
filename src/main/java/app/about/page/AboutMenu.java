/*
 * Builds the About screen by registering each child presenter with the view id it binds to: the
 * logo, version, rate and terms items, plus AboutFragment under id 0.
 */
package app.about.page;

import com.dalrario.kwik.settings.R;

import app.presenter.BasePresenter;

/**
 * 关于页面菜单Presenter。
 *
 * <p>聚合Logo、版本、评分、条款等子Presenter。
 */
public class AboutMenu extends BasePresenter {
    
    public AboutMenu() {
        addPresenter(R.id.iv_logo, new LogoClickItem());
        addPresenter(R.id.tv_version, new VersionItem());
        addPresenter(R.id.tv_rate, new RateItem());
        addPresenter(R.id.tv_law, new TermsItem());
        addPresenter(0, new AboutFragment());
    }
}
