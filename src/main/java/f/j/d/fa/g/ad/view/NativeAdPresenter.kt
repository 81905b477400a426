/*
 * Renders a FeedTagGroup that carries a native ad inside a list card. bindViews looks up every
 * view into lateinit fields, so it must run before bindData or release. bindData stops early
 * unless the item holds a successfully loaded ad; otherwise it styles the backgrounds, fills text
 * and icon, then hands the container a binder naming the choices, action and icon views. release
 * frees both the ad and the container.
 */
package f.j.d.fa.g.ad.view

import android.view.View
import android.widget.TextView
import app.card.base.BaseViewHolder
import app.card.base.PresenterViewHolder.HolderState
import app.feed.model.FeedTagGroup
import app.ui.drawable.DrawableFactory
import app.util.DensityUtils
import app.util.SdkCheck
import com.dalrario.kwik.search.R
import xyz.fenverio.ad.views.AdChoicesView
import xyz.fenverio.ad.views.AdIconView
import xyz.fenverio.ad.views.NativeAdViewLayout

class NativeAdPresenter : BaseViewHolder<FeedTagGroup>() {
    lateinit var mAdRootView: View

    lateinit var mAdTagView: TextView

    lateinit var mAdChoicesView: AdChoicesView

    lateinit var mAdContainerLayout: NativeAdViewLayout

    lateinit var mAdActionView: TextView

    lateinit var mAdHeadLineView: TextView

    lateinit var mAdIconView: AdIconView

    lateinit var mAdBodyView: TextView

    override fun bindViews() {
        super.bindViews()
        mAdRootView = findViewById<View>(R.id.ad_container)
        mAdTagView = findViewById<View>(R.id.tv_ad_tag) as TextView
        mAdChoicesView = findViewById<View>(R.id.ad_choices_view) as AdChoicesView
        mAdContainerLayout = findViewById<View>(R.id.native_ad_view_layout) as NativeAdViewLayout
        mAdActionView = findViewById<View>(R.id.tv_action) as TextView
        mAdHeadLineView = findViewById<View>(R.id.tv_advertiser) as TextView
        mAdIconView = findViewById<View>(R.id.iv_ad_icon) as AdIconView
        mAdBodyView = findViewById<View>(R.id.tv_ad_social_context) as TextView
    }

    override fun release() {
        super.release()
        // model!! throws if release runs before any model was bound; the ad itself may be null.
        model!!.nativeAd?.destroy()
        mAdContainerLayout.destroy()
    }

    override fun bindData(model: FeedTagGroup, callerContext: HolderState) {
        super.bindData(model, callerContext)
        val nativeAd = model.nativeAd
        // On this early return nothing is restyled or refilled, so the views keep whatever an
        // earlier bind left in them.
        if (nativeAd == null || !nativeAd.isLoadSuccess()) {
            return
        }
        mAdRootView.setBackgroundDrawable(DrawableFactory.createStrokedRectFromRes(R.color.color_000000_alpha_20, DensityUtils.dpToPx(0.5f), DensityUtils.dpToPx(5f)))
        mAdActionView.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(R.color.color_ff8000, DensityUtils.dpToPx(50f)))
        mAdTagView.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_20, DensityUtils.dpToPx(3f)))
        mAdBodyView.text = nativeAd.body
        mAdActionView.text = nativeAd.callToAction
        mAdHeadLineView.text = nativeAd.headline
        // Without an icon a bundled default image is shown and no rounded clipping is applied.
        if (nativeAd.icon == null) {
            mAdIconView.setImageResource(R.drawable.ic_ad_default_icon)
        } else {
            mAdIconView.setImage(nativeAd.icon!!)
            // Outline clipping exists only from API 21, so older devices show the icon unclipped.
            if (SdkCheck.isAtLeastSdk(21)) {
                mAdIconView.outlineProvider = RoundRectOutlineProvider()
                mAdIconView.clipToOutline = true
            }
        }
        // The binder ties the ad to the choices, call-to-action and icon views; headline and body
        // are only given text.
        val nativeAdBinder: NativeAdViewLayout.NativeAdBinder = mAdContainerLayout.newBindBuilder()
                .setAdChoicesView(mAdChoicesView)
                .setCallToActionView(mAdActionView)
                .setIconView(mAdIconView)
                .build(nativeAd, null)
        mAdContainerLayout.bindNativeAd(nativeAdBinder)
    }

    companion object
}
