/*
 * Shows a toast pinned to the top of the screen and stretched across it, whose content view slides
 * and fades in on first layout and out again after a delay in milliseconds. The constructor
 * registers ToastShowLayoutListener, which posts hideTask on the content view. That
 * ToastHideRunnable animates out and ends in cancel(), which drops any pending hide and fires the
 * cancel callback. When a click action is set, show() puts the view into the current activity's
 * window instead of the system toast. Several paths reach internal toast fields by reflection,
 * depending on API level.
 */
package kwik.design.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrario.kwik.design.R;

import f.j.d.theme.ThemeProvider;
import app.ui.drawable.DrawableFactory;
import app.util.ScreenUtils;
import app.util.SdkCheck;
import app.util.ViewUtils;
import app.util.click.ClickBinder;
import app.core.util.reflect.ReflectUtils;

public class DesignToast extends Toast {
    /**
     * Set by cancel() and never cleared, so it tells whether this toast has ever been cancelled.
     */
    public boolean cancelled;
    public View.OnClickListener clickListener;
    public CancelCallback callback;
    public View contentView;
    /**
     * Milliseconds before hideTask runs after first layout, and before the in-window view is
     * removed. It is separate from the Toast duration constant set in makeText.
     */
    public long duration = 2000;
    public Runnable hideTask = new ToastHideRunnable(this);
    public int topOffset;

    public interface CancelCallback {
        void onCancel();
    }

    /**
     * Installed as a Handler's callback, it runs that handler's own handleMessage inside a try and
     * returns true, so Handler.dispatchMessage does not run it a second time.
     */
    private static class SafeHandlerCallback implements Handler.Callback {
        public final Handler handler;

        public SafeHandlerCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message message) {
            try {
                this.handler.handleMessage(message);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return true;
        }
    }

    private static class SafeRunnable implements Runnable {
        public final Runnable runnable;

        public SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                this.runnable.run();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public DesignToast(Context context, int topOffset) {
        super(context.getApplicationContext());
        setView(ViewUtils.inflate(new LinearLayout(context.getApplicationContext()), R.layout.design_toast_layout));
        setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, topOffset);
        this.topOffset = topOffset;
        // Must be found before adjustWidth and addLayoutListener, which both read it.
        this.contentView = getView().findViewById(R.id.toast_content);
        adjustWidth();
        applyWindowParams();
        addLayoutListener();
        // Returning false consumes no touch, so the view's own touch handling still runs.
        getView().setOnTouchListener((view, event) -> false);
    }

    public static DesignToast makeText(Context context, CharSequence text, int duration, int backgroundColorRes, int topOffset) {
        // A negative offset, as passed by the shorter overload, selects the shared default from
        // ThemeProvider.getShadowConfig().
        topOffset = topOffset < 0 ? ThemeProvider.getShadowConfig().toastTopOffset : topOffset;
        DesignToast designToast = new DesignToast(context, topOffset);
        ((TextView) designToast.getView().findViewById(R.id.message)).setText(text);
        // This is Toast's own duration constant, not the millisecond hide delay in the duration
        // field.
        designToast.setDuration(duration);
        designToast.setBackgroundColor(backgroundColorRes);
        return designToast;
    }

    public static DesignToast makeText(Context context, CharSequence text, int duration, int backgroundColorRes) {
        return makeText(context, text, duration, backgroundColorRes, -1);
    }

    public void setIconResource(int resId) {
        setIcon(ThemeProvider.getContext().getResources().getDrawable(resId));
    }

    public void setIcon(Drawable drawable) {
        ImageView imageView = getView().findViewById(R.id.icon);
        ((FrameLayout.LayoutParams) ((TextView) getView().findViewById(R.id.message)).getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
        getView().requestLayout();
    }

    public void setAction(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        // The listener always receives the toast's root view, whichever view the binder reports.
        ClickBinder.bind(getView(), clicked -> onClickListener.onClick(getView()));
    }

    public final void addLayoutListener() {
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ToastShowLayoutListener(this));
    }

    public void setDurationMillis(long durationMillis) {
        this.duration = durationMillis;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
        // Drops a pending hide so a cancelled toast does not animate out again. The callback runs
        // after the system cancel.
        this.contentView.removeCallbacks(this.hideTask);
        super.cancel();
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public final void applyWindowParams() {
        // Below API 29 only, writes the window animation style and the flags into the layout
        // params of the internal toast object reached by reflection.
        if (!SdkCheck.isAtLeastSdk(29)) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) ReflectUtils.getField(ReflectUtils.getField(this, "mTN"), "mParams");
            layoutParams.windowAnimations = R.style.Design_Widget_Toast;
            layoutParams.flags = 131848;
        }
    }

    public final void adjustWidth() {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.contentView.getLayoutParams();
        // Uses the shorter screen side so the width does not change with orientation. For example,
        // a 1080 x 2400 screen with 16 px side margins gives 1080 - 16 - 16 = 1048.
        marginLayoutParams.width = Math.min(ScreenUtils.getRealScreenWidth(), ScreenUtils.getRealScreenHeight()) - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin;
    }

    public void showLegacy() {
        // From API 29 the plain show() is used and none of the reflection below runs.
        if (SdkCheck.isAtLeastSdk(29)) {
            show();
            return;
        }
        // Moves the hide delay to Integer.MAX_VALUE milliseconds, so a scheduled hide is
        // effectively never reached.
        setDurationMillis(2147483647L);
        try {
            Object field = ReflectUtils.getField(this, "mTN");
            ReflectUtils.setField(field, "mNextView", getView());
            try {
                // Tries the no-argument show first; if that method does not exist, it falls back
                // to the variant that takes a window token.
                ReflectUtils.invokeMethod(field, "show", null, (Class[]) null);
            } catch (NoSuchMethodException unused) {
                IBinder token = ThemeProvider.getShadowConfig().windowTokenSource.getWindowToken();
                if (token == null) {
                    cancel();
                } else {
                    ReflectUtils.invokeMethod(field, "show", new Object[]{token}, new Class[]{IBinder.class});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other reflection failure also ends in cancel(), so the cancel callback still
            // fires.
            cancel();
        }
    }

    @Override
    public void show() {
        // On API 22 to 25, the internal show step is wrapped first so its exceptions are caught.
        if (needsLegacyHack()) {
            hackShow();
        }
        // With a click action, the system toast is skipped. The view is added to the activity's
        // decor view, with topOffset as its top margin, and removed after duration milliseconds.
        // If the ThemeProvider context is not an Activity, or it is finishing, nothing is shown.
        if (this.clickListener != null) {
            Context context = ThemeProvider.getContext();
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity != null && !activity.isFinishing()) {
                ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
                View view = getView();
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = this.topOffset;
                viewGroup.addView(view);
                view.postDelayed(() -> viewGroup.removeView(view), this.duration);
            }
            return;
        }
        super.show();
    }

    public final boolean needsLegacyHack() {
        int sdk = Build.VERSION.SDK_INT;
        return sdk >= 22 && sdk <= 25;
    }

    // Wraps the toast's internal show runnable, or else its handler, so that exceptions thrown while showing are swallowed.
    public final void hackShow() {
        try {
            Object field = ReflectUtils.getField(this, "mTN");
            if (field != null) {
                // Tracks whether a wrapper was installed. The handler is tried only when the
                // runnable could not be wrapped or was not a Runnable.
                boolean hooked = false;
                Object showRunnable = ReflectUtils.getField(field, "mShow");
                if (showRunnable instanceof Runnable) {
                    try {
                        ReflectUtils.writeField(field, "mShow", new SafeRunnable((Runnable) showRunnable));
                        hooked = true;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (!hooked) {
                    Object handler = ReflectUtils.getField(field, "mHandler");
                    if (handler instanceof Handler) {
                        try {
                            ReflectUtils.writeField(handler, "mCallback", new SafeHandlerCallback((Handler) handler));
                            hooked = true;
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }
                if (!hooked) {
                    Log.e("DesignToast", "hackShow error.");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void setBackgroundColor(int colorRes) {
        this.contentView.setBackground(DrawableFactory.createRoundRectFromColorRes(colorRes, ThemeProvider.getContext().getResources().getDimensionPixelSize(R.dimen.radius_4)));
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.callback = cancelCallback;
    }
}
