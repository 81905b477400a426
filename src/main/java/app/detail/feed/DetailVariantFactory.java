/*
 * Chooses the detail page's presenters and layout resources from one variant number derived from
 * DeviceConfig. Each method checks the default variant first, then variant A, then falls back to a
 * third choice. Every method reads getVariant afresh, so their choices match as long as
 * DeviceConfig.isUVideo does not change between calls.
 */
package app.detail.feed;

import com.dalrario.kwik.detail.R;

import app.bridge.DeviceConfig;
import app.detail.presenter.CaptionPresenter;
import app.detail.presenter.CommentInputPresenter;
import app.detail.presenter.FollowPresenter;
import app.detail.presenter.LikePresenter;
import app.detail.presenter.MusicTitlePresenter;
import app.detail.presenter.TemplatePresenter;
import app.detail.presenter2.DetailLikePresenter;
import app.detail.presenter2.FollowTextPresenter;
import app.detail.presenter2.MarqueeMusicPresenter;
import app.detail.presenter2.TemplateImagePresenter;
import app.detail.presenter2.TemplateTextPresenter;
import app.presenter.BasePresenter;

public final class DetailVariantFactory {

    /**
     * The default variant uses app.detail.presenter.CaptionPresenter, and every other variant uses
     * the presenter2 CaptionPresenter.
     */
    public static BasePresenter createInfoPresenter() {
        return (BasePresenter) (isDefaultVariant() ? new CaptionPresenter() : (isVariantA() ? new app.detail.presenter2.CaptionPresenter() : new app.detail.presenter2.CaptionPresenter()));
    }

    /**
     * Only variant A switches to MarqueeMusicPresenter; the others use MusicTitlePresenter.
     */
    public static BasePresenter createCommentPresenter() {
        return (BasePresenter) (isDefaultVariant() ? new MusicTitlePresenter() : (isVariantA() ? new MarqueeMusicPresenter() : new MusicTitlePresenter()));
    }

    public static BasePresenter createActionPresenter() {
        return (BasePresenter) (isDefaultVariant() ? new FollowPresenter() : (isVariantA() ? new app.detail.presenter2.FollowPresenter() : new FollowTextPresenter()));
    }

    public static BasePresenter createSidePresenter() {
        return (BasePresenter) (isDefaultVariant() ? new LikePresenter() : (isVariantA() ? new DetailLikePresenter() : new LikePresenter()));
    }

    /**
     * The same presenter is returned for every variant.
     */
    public static BasePresenter createHeaderPresenter() {
        return new CommentInputPresenter();
    }

    public static BasePresenter createPlayerPresenter() {
        return (BasePresenter) (isDefaultVariant() ? new TemplatePresenter() : (isVariantA() ? new TemplateTextPresenter() : new TemplateImagePresenter()));
    }

    public static int getItemLayoutId() {
        return isDefaultVariant() ? R.layout.item_photo_detail : (isVariantA() ? R.layout.item_photo_detail_brazil_a : R.layout.item_photo_detail_brazil_b);
    }

    public static int getFragmentLayoutId() {
        return isDefaultVariant() ? R.layout.fragment_photo_detail : (isVariantA() ? R.layout.fragment_photo_detail_brazil_a : R.layout.fragment_photo_detail_brazil_b);
    }

    /**
     * Returns 0 when DeviceConfig.isUVideo is true and 1 when it is false, so isDefaultVariant and
     * isVariantA follow that flag directly.
     */
    public static int getVariant() {
        return !DeviceConfig.isUVideo ? 1 : 0;
    }

    public static boolean isVariantA() {
        return getVariant() == 1;
    }

    public static boolean isVariantB() {
        return getVariant() == 2;
    }

    public static boolean isDefaultVariant() {
        return getVariant() == 0;
    }
}
