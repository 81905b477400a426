/*
 * Sets up the right-hand action column (comment, share and download) for an ad page. bindViews
 * looks up the three icon and label pairs once, gives each icon its drawable and hides every
 * label. bind then makes each icon show the same not-supported toast, because an ad has nothing to
 * comment on, share or download.
 */
package app.detail.ad.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.util.ToastUtil;

import app.ui.drawable.DrawableFactory;
import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;

/**
 * 广告封装的 ActionButtonsPresenter
 */
public class ActionButtonsPresenter extends BaseDetailPresenter {
	public TextView commentText;
	public ImageView commentIcon;
	public ImageView downloadIcon;
	public ImageView shareIcon;
	public TextView shareText;
	public TextView downloadText;

	@Override public void bindViews() {
		super.bindViews();
		downloadIcon = findView(R.id.iv_detail_download);
		downloadText = findView(R.id.tv_detail_download);
		shareIcon = findView(R.id.iv_detail_share);
		shareText = findView(R.id.tv_detail_share);
		commentText = findView(R.id.tv_detail_comment);
		commentIcon = findView(R.id.iv_detail_comment);

		// The download icon uses the "Altered" factory variant with extra arguments, while share
		// and comment below use the basic variant. Each text label is set to GONE so that only the
		// icons show.
		Drawable downloadIn = DrawableFactory.createProgressRingDrawableAltered(R.drawable.ic_details_download_shadow, 0, true);
		downloadIcon.setImageDrawable(downloadIn);
		downloadText.setVisibility(View.GONE);

		Drawable shareDrawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_details_whatapp_share);
		shareIcon.setImageDrawable(shareDrawable);
		shareText.setVisibility(View.GONE);

		Drawable commentDrawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_details_comment_shadow);
		commentIcon.setImageDrawable(commentDrawable);
		commentText.setVisibility(View.GONE);
	}

	@Override public void bind(DetailFeed model, DetailPageContext pageContext) {
		super.bind(model, pageContext);
		// The listeners are set again on every bind. Each call replaces the listener from the
		// previous bind instead of adding a second one.
		commentIcon.setOnClickListener(v -> showNotSupportedToast());
		shareIcon.setOnClickListener(v -> showNotSupportedToast());
		downloadIcon.setOnClickListener(v -> showNotSupportedToast());
	}

	/**
	 * Used by all three icons. It shows the shared ad_not_support string through ToastUtil.
	 */
	public final void showNotSupportedToast() {
		ToastUtil.normal(R.string.ad_not_support);
	}
}
