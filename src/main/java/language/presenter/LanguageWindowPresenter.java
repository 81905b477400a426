/*
 * Paints the row background. The bottom view gets the language gradient fading to transparent, and
 * the window image gets a rounded light bitmap drawn at the view's measured size. The bitmap needs
 * a non-zero width and height, so waitForLayout either renders at once or defers to a
 * LayoutChangeWaiter that calls renderBitmap once the view is measured. Drawing runs on the async
 * scheduler, the result is delivered on the main scheduler, and onUnbind disposes the
 * subscription.
 */
package language.presenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.homepage.R;

import app.ui.drawable.DrawableFactory;
import app.locale.model.LanguageItem;
import app.common.ResourceUtils;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.network2.SchedulerPools;
import app.util.BitmapUtils;
import app.util.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class LanguageWindowPresenter extends BaseViewHolder<LanguageItem> {
  public View bottomView;
  public ImageView windowView;
  public static final int CORNER_RADIUS = DensityUtils.dpToPx(8.0F);
  /**
   * Non-null once rendering has started. renderBitmap uses it as a one-shot guard, and onUnbind
   * disposes it.
   */
  public Disposable bitmapSubscription;

  /**
   * Static accessor that LayoutChangeWaiter uses to reach the window view.
   */
  public static ImageView getWindowView(LanguageWindowPresenter presenter) {
    return presenter.windowView;
  }

  @Override
  public void bindViews() {
    super.bindViews();

    this.bottomView = findViewById(R.id.bottom);
    this.windowView = (ImageView) findViewById(R.id.window);
  }

  @Override
  public void onUnbind() {
    super.onUnbind();

    // The field keeps its disposed value, so the one-shot guard in renderBitmap stays closed after
    // unbind.
    if (bitmapSubscription != null) {
      bitmapSubscription.dispose();
    }
  }

  public void waitForLayout() {
    if (windowView.getWidth() != 0 && windowView.getHeight() != 0) {
      renderBitmap(windowView.getWidth(), windowView.getHeight());
    } else {
      windowView.addOnLayoutChangeListener(new LayoutChangeWaiter(this));
    }
  }

  // Draws the rounded window bitmap off the main thread, once per presenter.
  public void renderBitmap(int width, int height) {
    // Also skips when the presenter is destroyed, so a late layout callback starts no work.
    if (bitmapSubscription != null || isDestroyed()) {
      return;
    }

    bitmapSubscription = Observable.fromCallable(() -> {
      // The corner radius is 8 dp in pixels, and the fill color is resolved inside the callable on
      // the async thread.
      return BitmapUtils.createRoundedBitmap(width, height, CORNER_RADIUS,
              ResourceUtils.getColorValue(R.color.color_f5f5f5));
    }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
      .observeOn(SchedulerPools.MAIN_SCHEDULER)
      .subscribe(bitmap -> windowView.setImageBitmap(bitmap), Throwable::printStackTrace);
  }

  @Override
  public void onBind(LanguageItem model, PresenterViewHolder.HolderState callerContext) {
    super.onBind(model, callerContext);
    // The gradient is rebuilt on every bind because a recycled row may now show a different
    // language.
    Drawable bg = DrawableFactory.createGradientDrawableFaded(model.mLanguage.gradientColors,
            Color.TRANSPARENT, GradientDrawable.Orientation.TOP_BOTTOM);
    bottomView.setBackground(bg);

    if (!isBound()) {
      waitForLayout();
    }
  }
}
