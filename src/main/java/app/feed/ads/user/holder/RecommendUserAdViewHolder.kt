/*
 * Draws a native ad card inside the recommended-user list. bindViews must run before bind or
 * release, because both use lateinit views that it assigns and would throw otherwise. bind styles
 * the backgrounds, fills in the text and icon, and registers the choices, action and icon views
 * with the NativeAdViewLayout. release destroys both the model's ad and the container layout.
 */
package app.feed.ads.user.holder

import android.os.Build
import android.view.View
import android.widget.TextView
import app.card.base.BaseViewHolder
import app.card.base.PresenterViewHolder
import app.ui.drawable.DrawableFactory
import app.util.DensityUtils
import app.util.SdkCheck
import com.dalrario.kwik.model.NewRecommendUser
import com.dalrario.kwik.search.R
import xyz.fenverio.ad.views.AdChoicesView
import xyz.fenverio.ad.views.AdIconView
import xyz.fenverio.ad.views.NativeAdViewLayout

/**
 * @description: 推荐关注举例广告 view holder
 */
class RecommendUserAdViewHolder : BaseViewHolder<NewRecommendUser>() {

    private lateinit var mAdChoicesView: AdChoicesView
    private lateinit var mAdIconView: AdIconView
    private lateinit var mAdActionView: TextView
    private lateinit var mAdHeadLineView: TextView
    private lateinit var mAdBodyView: TextView
    private lateinit var mAdContainerLayout: NativeAdViewLayout
    private lateinit var mAdTagView: TextView
    private lateinit var mAdRootView: View

    override fun bindViews() {
        super.bindViews()
        mAdRootView = findViewById(R.id.ad_container)
        mAdTagView = findViewById(R.id.tv_ad_tag)
        mAdChoicesView = findViewById(R.id.ad_choices_view)
        mAdContainerLayout = findViewById(R.id.native_ad_view_layout)
        mAdActionView = findViewById(R.id.tv_action)
        mAdHeadLineView = findViewById(R.id.tv_advertiser)
        mAdIconView = findViewById(R.id.iv_ad_icon)
        mAdBodyView = findViewById(R.id.tv_ad_social_context)
    }

    override fun release() {
        super.release()
        // The safe calls skip the ad when no model or no ad is bound, but mAdContainerLayout is
        // destroyed in every case.
        model?.mNativeAd?.destroy()
        mAdContainerLayout.destroy()
    }

    override fun bind(model: NewRecommendUser, callerContext: PresenterViewHolder.HolderState) {
        super.bind(model, callerContext)
        val nativeAd = model.mNativeAd
        // A missing or failed ad returns here, leaving the views as they were and binding nothing
        // to the container.
        if (nativeAd == null || !nativeAd.isLoadSuccess())
            return
        // The card, action button and tag backgrounds are built in code, with stroke and corner
        // sizes converted from dp to pixels.
        mAdRootView.setBackgroundDrawable(DrawableFactory.createStrokedRectFromRes(R.color.color_000000_alpha_20, DensityUtils.dpToPx(0.5f), DensityUtils.dpToPx(5f)))
        mAdActionView.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(R.color.color_ff8000, DensityUtils.dpToPx(50f)))
        mAdTagView.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_20, DensityUtils.dpToPx(5f)))
        mAdBodyView.text = nativeAd.body
        mAdActionView.text = nativeAd.callToAction
        mAdHeadLineView.text = nativeAd.headline
        // With no icon from the ad, a bundled default image is shown without rounded clipping.
        if (nativeAd.icon == null) {
            mAdIconView.setImageResource(R.drawable.ic_ad_default_icon)
        } else {
            val icon = nativeAd.icon!!
            mAdIconView.setImage(icon)
            // Outline clipping needs API 21, where ViewOutlineProvider and clipToOutline exist, so
            // older devices show the icon with square corners.
            if (SdkCheck.isAtLeastSdk(Build.VERSION_CODES.LOLLIPOP)) {
                mAdIconView.outlineProvider = RoundCornerOutlineProvider()
                mAdIconView.clipToOutline = true
            }
        }
        // Only the choices, call-to-action and icon views are registered; the headline and body
        // are set only as plain text above.
        val viewAttachmentBuilder = mAdContainerLayout.newBindBuilder()
        val bindDataParams = viewAttachmentBuilder.setAdChoicesView(mAdChoicesView)
            .setCallToActionView(mAdActionView)
            .setIconView(mAdIconView)
            .build(nativeAd, null)
        mAdContainerLayout.bindNativeAd(bindDataParams)
    }

    companion object
}
