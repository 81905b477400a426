/*
 * Draws a floating heart for a triple tap. It listens on the page event bus for PlaybackState
 * events with state 3 and adds an ImageView at the touch point to the root view. It then runs a
 * two-phase animation, whose second phase and view removal live in ScaleOutListener and
 * RemoveViewListener. The heart shows the default like icon unless ThumbnailCallback has stored a
 * configured drawable in customIcon.
 */
package app.detail.presenter;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.bridge.AppConfigStore;
import app.common.ResourceUtils;
import app.detail.feed.DetailLikeDrawables;
import app.detail.helpers.DoubleLikeResources;
import app.detail.state.PlaybackState;
import app.util.BitmapUtils;
import app.util.SdkCheck;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DoubleLikePresenter extends BaseDetailPresenter {

    /**
     * Read once when the class loads. ScaleOutListener uses it as the distance the heart travels
     * upward.
     */
    public static final int doubleLikeTranslationY = ResourceUtils.getDimenPx(R.dimen.photo_detail_double_like_translation_y);

    /**
     * Stays null until ThumbnailCallback delivers a configured icon; while it is null, the default
     * like icon is drawn.
     */
    public Drawable customIcon = null;

    public static int getDoubleLikeTranslationY() {
        return doubleLikeTranslationY;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterEventBus();
    }

    /**
     * Runs on each bind. With no configured drawable name nothing is requested and customIcon
     * keeps its current value.
     */
    public final void loadCustomIcon() {
        String doubleLikeDrawable = AppConfigStore.getDoubleLikeDrawable();
        if (!TextUtils.isEmpty(doubleLikeDrawable)) {
            DetailLikeDrawables likeDrawables = DetailLikeDrawables.getInstance();
            DetailLikeDrawables.DrawableListener callback = new ThumbnailCallback(this);
            likeDrawables.loadDrawable(doubleLikeDrawable, callback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaybackState playbackState) {
        if (playbackState.state == 3) {
            showDoubleLikeAnimation(playbackState.startIndex, playbackState.endIndex);
        }
    }

    @TargetApi(21)
    public static Bitmap drawToBitmap(Drawable image, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        image.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        image.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable image, int width, int height) {
        if (image instanceof VectorDrawableCompat)
            return drawToBitmap(image, width, height);

        // The framework VectorDrawable exists only from API 21, so this check sits behind the SDK
        // test. Every other drawable goes to BitmapUtils, which is not given the requested size.
        if (SdkCheck.isAtLeastSdk(21) && image instanceof VectorDrawable)
            return drawToBitmap(image, width, height);

        return BitmapUtils.toBitmap(image);
    }

    public final void showDoubleLikeAnimation(int startIndex, int endIndex) {
        // This offset is subtracted from the touch point to place the view. For a touch at (500,
        // 800) with an offset of 60, the top-left corner lands at (440, 740).
        int likeSize = (int) (2.0F * DoubleLikeResources.likeSize) / 2;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = endIndex - likeSize;
        layoutParams.leftMargin = startIndex - likeSize;

        ImageView heartView = new ImageView(getContext());
        heartView.setScaleType(ImageView.ScaleType.CENTER);

        if (customIcon == null) {
            heartView.setImageDrawable(DoubleLikeResources.likeIcon);
        } else {
            heartView.setImageDrawable(customIcon);
        }

        // The heart starts slightly enlarged and translucent, then settles to normal size and full
        // opacity in 50 ms before ScaleOutListener takes over.
        heartView.setScaleX(1.2F);
        heartView.setScaleY(1.2F);
        heartView.setAlpha(0.72F);

        ((ViewGroup) getRootView()).addView(heartView, layoutParams);
        ViewPropertyAnimator animator = heartView.animate();
        animator.scaleX(1.0F)
                .scaleY(1.0F)
                .alpha(1.0F)
                .setDuration(50L)
                .setListener(new ScaleOutListener(this, heartView))
                .start();
    }

    @Override
    public void bind(DetailFeed feed, DetailPageContext pageContext) {
        super.bind(feed, pageContext);

        // The guard keeps the bus subscription to a single registration across rebinds.
        if (!isBound()) {
            getPageContext().eventBus.register(this);
        }
        loadCustomIcon();
    }
}
