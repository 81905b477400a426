/*
 * Fills the ad header (headline, body, call-to-action, icons and media) from the feed's native ad.
 * bind shows the loading view and then binds right away if the ad is already loaded. Otherwise it
 * starts a load whose AdLoadListener2 later calls bindLoadedAd. bindAdViews hides the loading
 * view, fills the text, sets icons or defaults, clips the icons on API 21+ and registers the views
 * with NativeAdViewLayout. unbind destroys both the native ad and the layout.
 */
package app.detail.ad.presenter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.LineLoadingView;

import app.ui.drawable.DrawableFactory;
import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.util.DensityUtils;

import xyz.fenverio.ad.views.AdChoicesView;
import xyz.fenverio.ad.views.AdIconView;
import xyz.fenverio.ad.views.MediaView;
import xyz.fenverio.ad.views.NativeAdViewLayout;

/**
 * 广告 AD 头部基本信息
 */
public class AdPresenter extends BaseDetailPresenter {

	/**
	 * These pixel sizes are computed once, when the class is initialized. The outline providers
	 * read them through the static getters.
	 */
	public static final int avatarSize = DensityUtils.dpToPx(50);
	public static final int headSize = DensityUtils.dpToPx(37);
	public static final int iconSize = DensityUtils.dpToPx(37);
	public static final int cornerSize = DensityUtils.dpToPx(40);

	public static final int cornerRadius = DensityUtils.dpToPx(6);

	public AdChoicesView adChoicesView;
	public MediaView mediaView;
	public NativeAdViewLayout nativeAdViewLayout;
	public AdIconView descriptionIconView;
	public AdIconView avatarIconView;
	public TextView callToActionText;
	public TextView headlineText;
	public TextView bodyText;
	public LineLoadingView loadingView;

	public static int getHeadSize() {
		return headSize;
	}

	public static int getCornerSize() {
		return cornerSize;
	}

	public static int getCornerRadius() {
		return cornerRadius;
	}

	@Override public void bindViews() {
		super.bindViews();
		adChoicesView = findView(R.id.ad_choices_view);
		mediaView = findView(R.id.media_view);
		nativeAdViewLayout = findView(R.id.native_ad_view_layout);
		callToActionText = findView(R.id.buttonCallToAction);
		headlineText = findView(R.id.textHeadline);
		bodyText = findView(R.id.textAdBody);
		//头像
		avatarIconView = findView(R.id.ad_avatar);
		//icon
		descriptionIconView = findView(R.id.adDescriptionIcon);
		//加载
		loadingView = findView(R.id.play_buffer_view);
	}

	@Override public void bind(DetailFeed feed, DetailPageContext pageContext) {
		super.bind(feed, pageContext);

		//判断是否存在广告数据,若不存在,停止执行代码,并上报异常
		if (feed.getNativeAd() == null) {
			Bugly.postCaughtException(new NullPointerException("Get a null Native AD , DetailAdInfoPresenter#onBind()"));
			return;
		}

		showLoading();

		if (feed.getNativeAd().isLoadSuccess()) {
			bindAdViews();
		} else {
			// The listener keeps references to this presenter and the feed. It calls bindLoadedAd
			// only if the presenter is still attached and the load succeeded.
			feed.getNativeAd().load(new AdLoadListener2(this, feed));
		}
	}

	/**
	 * This static entry point is used by AdLoadListener2 to run bindAdViews on its owning
	 * presenter.
	 */
	public static void bindLoadedAd(AdPresenter owner) {
		owner.bindAdViews();
	}

	/**
	 * Expects bindViews to have run and the model to hold a non-null native ad. Both callers, bind
	 * and the load listener, check for that ad first.
	 */
	public final void bindAdViews() {
		hideLoading();

		callToActionText.setText(getModel().getNativeAd().getCallToAction());
		headlineText.setText(getModel().getNativeAd().getHeadline());
		bodyText.setText(getModel().getNativeAd().getBody());

		//下载圆弧形背景
		Drawable drawable = DrawableFactory.createArcDrawableBasic(R.color.color_ff8000, avatarSize);
        // avatarSize is passed to the arc drawable factory along with the orange color resource.
        callToActionText.setBackgroundDrawable(drawable);

		// 图标填充
		if (getModel().getNativeAd().getIcon() != null) {
			// The one ad icon is used for both the round avatar and the rounded-square description
			// icon. When the ad has no icon, each view gets its own default resource instead.
			avatarIconView.setImage(getModel().getNativeAd().getIcon());
			descriptionIconView.setImage(getModel().getNativeAd().getIcon());
		} else {
			avatarIconView.setImageResource(R.drawable.ic_ad_default_head);
			descriptionIconView.setImageResource(R.drawable.ic_ad_default_icon);
		}

		// View outlines and setClipToOutline exist only from Lollipop on. On older devices the
		// icons stay unclipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			avatarIconView.setOutlineProvider(new CircleOutlineProvider(this));
			avatarIconView.setClipToOutline(true);

			descriptionIconView.setOutlineProvider(new RoundRectOutlineProvider(this));
			descriptionIconView.setClipToOutline(true);
		}

		//关键一步，执行广告的绑定
		nativeAdViewLayout.bindNativeAd(nativeAdViewLayout.newBindBuilder()
				.setAdChoicesView(adChoicesView)
				.setCallToActionView(callToActionText)
				.build(getModel().getNativeAd(), mediaView));
	}

	@Override public void unbind() {
		super.unbind();
		// The model's native ad is destroyed, so a later bind with the same model depends on what
		// getNativeAd returns after destroy.
		if (getModel().getNativeAd() != null) {
			getModel().getNativeAd().destroy();
		}

		nativeAdViewLayout.destroy();
		hideLoading();
	}

	public final void hideLoading() {
		loadingView.pause();
		loadingView.setVisibility(View.GONE);
	}

	public final void showLoading() {
		loadingView.resume();
		loadingView.setVisibility(View.VISIBLE);
	}
}
