/*
 * Frame that hosts the media view built by the mediation ad, with touches screened by a gesture
 * detector.
 */
package xyz.fenverio.ad.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.Keep

import androidx.core.view.GestureDetectorCompat

import ad.view.MediaClickDetector

import xyz.fenverio.ad.ads.NativeAd

@Keep
class MediaView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val gestureDetector = GestureDetectorCompat(context, MediaClickDetector(this))
    internal var onClickListener: OnClickListener? = null


    /**
     * Passes the existing first child to createAdView before clearing, then keeps and returns the
     * new view for bindViews.
     */
    internal fun bindNativeAd(nativeAd: NativeAd): View {
        val adView = nativeAd.requireMediationNativeAd()
                .createAdView(context, getChildAt(0))
        removeAllViews()
        addView(adView)
        return adView
    }

    /**
     * When the detector reports true, the touch is taken from the children and delivered to this
     * view.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(ev)
    }

    /**
     * Keeps the listener readable internally while still registering it the normal way.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        onClickListener = l
        super.setOnClickListener(l)
    }
}
