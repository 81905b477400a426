/*
 * Shows a native ad's headline, body and close button on a detail page in one of two looks: an
 * overlay on a white rounded card with dark, unshadowed text, or an inset look with white,
 * shadowed text. onBind shows the description at once when the ad is loaded; otherwise it hides
 * the description and registers an OverlayAdListener that calls bindAdDescription later.
 * bindAdDescription starts in the overlay look, and the close button's CloseClickListener switches
 * to the inset look. Each look is a ConstraintSet cloned from its own layout resource and applied
 * to the description layout, optionally animated.
 */
package app.detail.ad.presenter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ResourceUtils
import app.detail.helpers.ShadowStyles
import app.detail.presenter.BaseDetailPresenter
import app.detail.presenter.DetailPageContext
import app.ui.drawable.DrawableFactory
import app.util.DensityUtils
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.constraintlayout.widget.ConstraintSet
import com.dalrario.bugly.Bugly
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R

class AdOverlayPresenter : BaseDetailPresenter() {
    private lateinit var descriptionLayout: ConstraintLayout
    private lateinit var overlayBackground: View
    private lateinit var bodyText: TextView
    private lateinit var headlineText: TextView
    private lateinit var closeButton: ImageView
    /**
     * Each constraint set is built on first use and needs a non-null callerContext with an
     * activity, so the first read must come after binding.
     */
    private val sceneOverlay by lazy {
        ConstraintSet().apply {
            clone(callerContext!!.activity, R.layout.detail_page_slide_ad_scene_overlay)
        }
    }
    private val sceneInset by lazy {
        ConstraintSet().apply {
            clone(callerContext!!.activity, R.layout.detail_page_slide_ad_scene_inset)
        }
    }

    override fun onInitView() {
        super.onInitView()
        descriptionLayout = findViewById(R.id.layoutAdDescription)
        overlayBackground = findViewById(R.id.overlayBackground)
        bodyText = findViewById(R.id.textAdBody)
        headlineText = findViewById(R.id.textHeadline)
        closeButton = findViewById(R.id.buttonClose)
        closeButton.setBackgroundDrawable(
                DrawableFactory.createTintedDrawable(R.drawable.ic_titlebar_close, R.color.color_000000_alpha_54)
        )
        // 白色背景
        overlayBackground.setBackgroundDrawable(
                DrawableFactory.createRoundRectFromColorRes(R.color.color_ffffff, DensityUtils.dpToPx(4F))
        )
    }

    /**
     * Makes the description visible, hooks up the close button and switches to the overlay look
     * with a transition, then sets the body text to an "AD" badge, a space and the ad body.
     */
    fun bindAdDescription() {
        descriptionLayout.visibility = View.VISIBLE
        closeButton.setOnClickListener(CloseClickListener(this))

        applyStyle(shadowEnabled = true, sceneTransition = true)

        val body = SpannableStringBuilder().apply {
            append(
                    SpannedString(SpannableStringBuilder().apply {
                        // 背景
                        val background = PaddedBackgroundSpan(
                                ResourceUtils.getColorValue(R.color.color_000000_alpha_20),
                                DensityUtils.dpToPx(3F),
                                ResourceUtils.getColorValue(R.color.color_ffffff),
                                DensityUtils.dpToPx(10F).toFloat(),
                                DensityUtils.dpToPx(4F))
                        // The badge span covers only the two characters of "AD": the builder is
                        // fresh, so start is 0 and the span runs from 0 to 2. With
                        // INCLUSIVE_EXCLUSIVE, text inserted at its start would join the span, but
                        // text appended at its end does not.
                        val start = length
                        append("AD")
                        setSpan(background, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    })
            )
            // A null body leaves the text as just "AD "; a null model or ad throws here.
            append(' ' + this@AdOverlayPresenter.model!!.nativeAd!!.body.orEmpty())
        }
        bodyText.text = SpannedString(body)
    }

    /**
     * Switches between the overlay look (shadowEnabled true) and the inset look, and rebuilds the
     * body text to match; it does nothing until the ad has loaded successfully.
     */
    fun applyStyle(shadowEnabled: Boolean, sceneTransition: Boolean) {
        descriptionLayout?.run {
            if (!model!!.nativeAd!!.isLoadSuccess()) {
                return
            }
            if (sceneTransition) {
                // Fade in, bounds change and fade out run together, because a TransitionSet plays
                // its transitions together by default. Views that appear, move or disappear under
                // the next constraint change are therefore animated.
                val set = TransitionSet().apply {
                    addTransition(Fade(1))
                    addTransition(ChangeBounds())
                    addTransition(Fade(2))
                }

                // Must run before the constraint set is applied, so that the transition captures
                // this layout's starting state.
                TransitionManager.beginDelayedTransition(descriptionLayout, set)
            }
            if (shadowEnabled) {
                sceneOverlay.applyTo(descriptionLayout)
                bodyText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_54))
                headlineText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_87))
                // A zero radius with a transparent colour removes any shadow the inset look added.
                bodyText.setShadowLayer(0F, 0F, 0F, ResourceUtils.getColorValue(R.color.color_transparent))
                headlineText.setShadowLayer(0F, 0F, 0F, ResourceUtils.getColorValue(R.color.color_transparent))

                val body = SpannableStringBuilder().apply {
                    append(
                            SpannedString(SpannableStringBuilder().apply {
                                // 背景
                                val background = PaddedBackgroundSpan(
                                        ResourceUtils.getColorValue(R.color.color_000000_alpha_20),
                                        DensityUtils.dpToPx(3F),
                                        ResourceUtils.getColorValue(R.color.color_ffffff),
                                        DensityUtils.dpToPx(10F).toFloat(),
                                        DensityUtils.dpToPx(4F))
                                val start = length
                                append("AD")
                                setSpan(background, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            })
                    )
                    append(' ' + this@AdOverlayPresenter.model!!.nativeAd!!.body.orEmpty())
                }
                bodyText.text = SpannedString(body)
            } else {
                // Inset look: white text with the shadow from ShadowStyles, and the badge
                // background taken from a different colour resource.
                sceneInset.applyTo(descriptionLayout)
                bodyText.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff))
                headlineText.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff))
                ShadowStyles.applyShadow(headlineText)
                ShadowStyles.applyShadow(bodyText)
                val body = SpannableStringBuilder().apply {
                    append(
                            SpannedString(SpannableStringBuilder().apply {
                                // 背景
                                val background = PaddedBackgroundSpan(
                                        ResourceUtils.getColorValue(R.color.color_ffffff_alpha_24),
                                        DensityUtils.dpToPx(3F),
                                        ResourceUtils.getColorValue(R.color.color_ffffff),
                                        DensityUtils.dpToPx(10F).toFloat(),
                                        DensityUtils.dpToPx(4F))
                                val start = length
                                append("AD")
                                setSpan(background, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            })
                    )
                    append(' ' + this@AdOverlayPresenter.model!!.nativeAd!!.body.orEmpty())
                }
                bodyText.text = SpannedString(body)
            }
        }
    }

    /**
     * A null ad is reported to Bugly and leaves the description as it was. A loaded ad is shown at
     * once, while an unloaded one stays hidden until OverlayAdListener reports success.
     */
    override fun onBind(model: DetailFeed, callerContext: DetailPageContext) {
        super.onBind(model, callerContext)
        if (model.nativeAd == null) {
            Bugly.postCaughtException(NullPointerException("Get a null Native AD , DetailAdOverlayPresenter#onBind()"))
            return
        }
        if (model.nativeAd!!.isLoadSuccess()) {
            bindAdDescription()
        } else {
            descriptionLayout.visibility = View.GONE
            model.nativeAd!!.setListener(OverlayAdListener(this, model))
        }
    }

}
