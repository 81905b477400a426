/*
 * Lets the user pick a frame of a video project as a cover. It animates a preview out of a
 * caller-given rectangle, fills a seek bar with frame thumbnails, and reloads the large preview as
 * the bar moves. setThumbnails must be called before the view is created, or onViewCreated
 * dismisses the fragment; setPreviewRect and setSeekProgress are read there once. Bar changes go
 * through CoverSeekListener to loadPreview. Confirm, cancel and back all play the hide transition,
 * and DismissAnimListener then removes the fragment.
 */
package publish.cover.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.publish.cover.widget.PublishCoverSeekBar;

import app.activity.BackPressCallback;
import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.net.api.url.ActivityStack;
import app.network2.SchedulerPools;
import app.proxy.ProxyRegistry;
import app.publish.tracking.PublishTracker;
import app.sheet.ListeningBaseFragment;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import f.j.d.theme.view.ThemeViews;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import publish.cover.transition.CoverTransition;
import publish.cover.transition.ThumbnailProvider;

public final class CoverFragment extends ListeningBaseFragment {
  /**
   * Feeds the seek bar a fixed number of thumbnail items, each showing a frame picked evenly
   * across the whole video.
   */
  static final class FrameAdapter implements PublishCoverSeekBar.ItemAdapter {
    public static final int ICON_SIZE = DensityUtils.dpToPx(48f);

    public final Context context;
    public final ThumbnailProvider thumbnails;
    public final int count;

    /**
     * Width-to-height ratio applied to each item's width; onViewCreated sets it to the project's
     * aspect before the bar gets the adapter.
     */
    public float scale = 1f;

    public FrameAdapter(Context context, ThumbnailProvider thumbnails, int count) {
      this.context = context;
      this.thumbnails = thumbnails;
      this.count = count;
    }

    public void setScale(float scale) {
      this.scale = scale;
    }

    @Override
    public int getCount() {
      return count;
    }

    @Override
    public Observable<Bitmap> getItem(int index) {
      // Spreads the slots evenly over all frames. With 8 slots and 20 frames, slot 3 gives round(3
      // / 7 * 20) = 9, which is 4.5 s at the default 0.5 s interval. The last slot gives 20, and
      // getFrameTime clamps that to frame 19. A count of 0 or 1 picks frame 0 and avoids dividing
      // by zero.
      return Observable.just(index)
          .map(position -> {
            if (getCount() <= 1) {
              return 0;
            }
            return Math.round((float) position / (getCount() - 1) * thumbnails.getFrameCount());
          })
          .map(frameIndex -> {
            Log.i("debug", String.valueOf(frameIndex));
            Bitmap bmp = thumbnails.getBitmap(thumbnails.getFrameTime(frameIndex));
            // Shrinks the full frame to the item size and recycles the original at once, so only
            // the small copy is kept; the work runs on the async pool and the result arrives on
            // the main thread.
            Bitmap iconBmp = Bitmap.createScaledBitmap(bmp, (int) (ICON_SIZE * scale), ICON_SIZE, false);
            bmp.recycle();
            return iconBmp;
          })
          .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
          .observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    @Override
    public View createItemView(int position, ViewGroup parent) {
      // Items match the bitmaps from getItem: a 720x1280 project gives scale 0.5625, so a 48 dp
      // high item is 27 dp wide.
      ImageView imageView = new ImageView(context);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      imageView.setLayoutParams(new ViewGroup.LayoutParams((int) (ICON_SIZE * scale), ICON_SIZE));
      return imageView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void bindItemView(View itemView, Observable<Bitmap> source) {
      // Sets the image on the main thread; any error from the chain goes to the empty consumer and
      // leaves the item blank.
      source.subscribe(bmp -> ((ImageView) itemView).setImageBitmap(bmp), Functions.emptyConsumer());
    }
  }

  public interface CoverCallback {
    void onConfirm(float progress);

    void onCancel(float progress);
  }

  public final Rect previewRect = new Rect();
  public CoverTransition transition;
  public CoverCallback callback;
  /**
   * Back presses play the hide transition and return true; unlike the cancel button, they never
   * call CoverCallback.
   */
  public BackPressCallback backHandler = () -> {
    hideWithAnimation();
    return true;
  };

  public ViewGroup bottomLayout;
  public ImageView previewView;
  public ImageView cancelView;
  public ImageView confirmView;
  public TextView guideView;
  public PublishCoverSeekBar seekBar;

  /**
   * Progress the fragment opens at; cancel reports this value back, while confirm reports the
   * bar's current progress.
   */
  public float seekProgress;
  /**
   * Latest preview load; it is disposed before each new load and in onDestroyView, so a stale
   * result is dropped.
   */
  public Disposable subscription;
  public ThumbnailProvider thumbnails;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.publish_cover_fragment, container, false);
  }

  public void dismiss() {
    try {
      // Removes the fragment with no animation; commitAllowingStateLoss lets this run after state
      // is saved, and failures are reported, not thrown.
      FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
      transaction.setCustomAnimations(0, 0);
      transaction.remove(this);
      transaction.commitAllowingStateLoss();
    } catch (Throwable t) {
      ErrorReporter.reportError(t);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // The back handler is registered here and removed in onDestroyView.
    super.onActivityCreated(savedInstanceState);

    ((BaseActivity) getActivity()).addBackPressCallback(backHandler);
  }

  public final int computeThumbnailCount() {
    // Counts how many aspect-correct thumbnails span the bar, rounding up. A 1080 px screen with
    // 48 px margins on each side leaves 984 px. At 3x density ICON_SIZE is 144 px, and times
    // 0.5625 that is 81 px, so ceil(984 / 81) = 13. The bar's layout params must be
    // MarginLayoutParams.
    int start = ((ViewGroup.MarginLayoutParams) seekBar.getLayoutParams()).leftMargin;
    int end = ((ViewGroup.MarginLayoutParams) seekBar.getLayoutParams()).rightMargin;
    float width = ScreenUtils.getRealScreenWidth() - start - end;
    float singleWidth = FrameAdapter.ICON_SIZE * (thumbnails.getWidth() / (float) thumbnails.getHeight());
    return (int) Math.ceil(width / singleWidth);
  }

  public void loadPreview(final int index) {
    // Only the newest request may update the views, so the previous one is disposed first; the
    // frame loads with high priority, and errors leave the current images.
    if (subscription != null) {
      subscription.dispose();
    }
    subscription = Observable.just(index)
        .map(frameIndex -> thumbnails.loadBitmap(thumbnails.getFrameTime(frameIndex), true))
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(bmp -> {
          previewView.setImageBitmap(bmp);
          seekBar.setImageBitmap(bmp);
        }, Functions.emptyConsumer());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After any pending load is dropped, the back handler is removed through the view's context,
    // which must be the BaseActivity.
    if (subscription != null) {
      subscription.dispose();
    }
    ((BaseActivity) getView().getContext()).removeBackPressCallback(backHandler);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Without a thumbnail provider nothing can be shown, so the fragment removes itself before
    // binding views.
    if (thumbnails == null || previewRect == null) {
      dismiss();
      return;
    }

    bindViews(view);

    // Consumes touches that reach the root so they do not pass to views beneath.
    view.setOnTouchListener((v, event) -> true);

    guideView.setCompoundDrawablesWithIntrinsicBounds(DrawableFactory.createTintedDrawable(R.drawable.ic_edit_shinning, 0), null, null, null);
    guideView.setTextColor(ColorStateUtils.loadStateList(R.color.color_177fe2));
    guideView.setOnClickListener(v -> {
      PublishTracker.trackChangeCoverGuideClick();
      getActivity().startActivity(ProxyRegistry.get(WebViewModuleBridge.class)
          .buildIntent(new WebViewIntentParams(ActivityStack.HELP_URL)));
    });

    ThemeViews.applyImageRes(confirmView, R.drawable.ic_titlebar_confirm);
    // Confirm starts the hide animation, then reports the bar's live progress; the fragment goes
    // away only when the animation ends.
    confirmView.setOnClickListener(v -> {
      hideWithAnimation();
      if (callback != null) {
        callback.onConfirm(seekBar.getProgress());
      }
    });

    ThemeViews.applyImageRes(cancelView, R.drawable.ic_titlebar_close);
    cancelView.setOnClickListener(v -> {
      hideWithAnimation();
      if (callback != null) {
        callback.onCancel(seekProgress);
      }
    });

    // Project aspect sizes both the bar and the items, so the count from computeThumbnailCount
    // matches what is drawn.
    float aspect = thumbnails.getWidth() / (float) thumbnails.getHeight();

    seekBar.setAspectRatio(aspect);
    FrameAdapter adapter = new FrameAdapter(view.getContext(), thumbnails, computeThumbnailCount());
    adapter.setScale(aspect);
    seekBar.setAdapter(adapter);
    seekBar.setOnSeekBarChangeListener(new CoverSeekListener(CoverFragment.this));
    seekBar.setProgress(seekProgress);

    // The transition copies previewRect now, so later setPreviewRect calls do not move it; show
    // waits for layout if the preview is unmeasured.
    transition = new CoverTransition(view, bottomLayout, previewView, previewRect);
    transition.show(new CoverFinishListener(CoverFragment.this));
  }

  public void bindViews(View view) {
    previewView = view.findViewById(R.id.preview_view);
    bottomLayout = view.findViewById(R.id.bottom_layout);
    guideView = view.findViewById(R.id.guide_view);
    confirmView = view.findViewById(R.id.confirm_view);
    cancelView = view.findViewById(R.id.cancel_view);
    seekBar = view.findViewById(R.id.cover_seek_view);
  }

  public void hideWithAnimation() {
    // Needs the transition built in onViewCreated; when the hide animation ends,
    // DismissAnimListener removes the fragment.
    transition.hide(new DismissAnimListener(this));
  }

  public void show(FragmentActivity activity, int containerId) {
    // A containerId of zero or below is ignored; otherwise replace takes the place of whatever
    // fragment fills that container.
    if (containerId > 0) {
      try {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, 0);
        transaction.replace(containerId, this);
        transaction.commitAllowingStateLoss();
      } catch (Throwable t) {
        ErrorReporter.reportError(t);
      }
    }
  }

  public void setPreviewRect(Rect rect) {
    // Copies the rectangle, so the caller may reuse its Rect.
    previewRect.set(rect);
  }

  public void setSeekProgress(float progress) {
    this.seekProgress = progress;
  }

  public void setThumbnails(ThumbnailProvider thumbnails) {
    this.thumbnails = thumbnails;
  }

  public void addVisibilityListener(CoverCallback callback) {
    // Keeps a single callback; a second call replaces the first.
    this.callback = callback;
  }
}
