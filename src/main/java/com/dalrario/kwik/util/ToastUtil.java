/*
 * Shows toasts one at a time. A request made while a live toast is showing waits in a queue,
 * unless it equals the current toast or one already waiting; the queue keeps at most two and drops
 * the oldest. Otherwise the toast is built and shown on the UI thread, and its cancel callback
 * takes the next waiting request through showToast again. The error and normal overloads differ
 * only in color and default to long duration and the default maker. A show that runs while the app
 * is in the background drops itself and the queue.
 */
package com.dalrario.kwik.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dalrario.kwik.R;

import app.common.ResourceUtils;
import kwik.design.toast.DesignToast;
import app.core.bridge.context.AppContext;
import app.util.HandlerUtils;
import app.util.HashBuilder;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ToastUtil {
  public final static int ERROR_COLOR = R.color.toast_error_color;
  public final static int NORMAL_COLOR = R.color.toast_normal_color;
  public static final ToastMaker DEFAULT_TOAST_MAKER = DesignToast::makeText;

  @Nullable public static DesignToast sCurrentToast;

  // @see #sPendingToasts
  public static final int MAX_PENDING_TOAST_COUNT = 2;

  /**
   * Queue of pending toasts to show.
   */
  public static Queue<PendingToast> sPendingToasts = new LinkedBlockingQueue<>(MAX_PENDING_TOAST_COUNT);

  /**
   * The toast content that is currently showing.
   */
  public static PendingToast sCurrentPendingToast;

  @Nullable
  public static DesignToast getCurrentToast() {
    // A cancelled toast counts as no current toast.
    return sCurrentToast != null && !sCurrentToast.isCancelled() ? sCurrentToast : null;
  }

  public static void error(@StringRes int contentRes, Object... args) {
    error(ResourceUtils.getFormattedString(contentRes, args));
  }

  public static void error(CharSequence content, int duration) {
    showToast(content, duration, ERROR_COLOR);
  }

  public static void error(CharSequence content, int duration, ToastMaker toastMaker) {
    showToast(content, duration, ERROR_COLOR, toastMaker);
  }

  public static void error(CharSequence content) {
    error(content, Toast.LENGTH_LONG);
  }

  public static void error(@StringRes int contentRes, ToastMaker toastMaker, Object... args) {
    error(ResourceUtils.getFormattedString(contentRes, args), toastMaker);
  }

  public static void error(CharSequence content, ToastMaker toastMaker) {
    error(content, Toast.LENGTH_LONG, toastMaker);
  }

  public static void normal(@StringRes int contentRes, Object... args) {
    normal(ResourceUtils.getFormattedString(contentRes, args));
  }

  public static void normal(@StringRes int contentRes, ToastMaker toastMaker, Object... args) {
    normal(ResourceUtils.getFormattedString(contentRes, args), toastMaker);
  }

  public static void normal(CharSequence content, int duration) {
    showToast(content, duration, NORMAL_COLOR);
  }

  public static void normal(CharSequence content, int duration, ToastMaker toastMaker) {
    showToast(content, duration, NORMAL_COLOR, toastMaker);
  }

  public static void normal(CharSequence content) {
    normal(content, Toast.LENGTH_LONG);
  }

  public static void normal(CharSequence content, ToastMaker toastMaker) {
    normal(content, Toast.LENGTH_LONG, toastMaker);
  }

  @SuppressWarnings("WeakerAccess")
  public static void showToast(final CharSequence content, final int duration, final int color, final ToastMaker toastMaker) {
    if (content == null) {
      return;
    }

    // While a toast is live, the request is queued instead of shown. Equality ignores the maker,
    // so the same text, duration and color from another maker counts as a duplicate.
    if (sCurrentToast != null && !sCurrentToast.isCancelled()) {
      PendingToast pendingToast = new PendingToast(content, duration, color, toastMaker);
      if (!pendingToast.equals(sCurrentPendingToast) && !sPendingToasts.contains(pendingToast)) {
        // Room is made by dropping the oldest first; e.g. with A and B waiting, C removes A and
        // leaves B then C.
        while (sPendingToasts.size() >= MAX_PENDING_TOAST_COUNT) {
          sPendingToasts.poll();
        }
        sPendingToasts.offer(pendingToast);
      }
      return;
    }

    try {
      HandlerUtils.runOnUiThread(() -> {
        // A request that runs while the app is not in the foreground is not shown, and waiting
        // toasts are discarded with it.
        if (!AppContext.isAppForeground()) {
          sPendingToasts.clear();
          return;
        }

        sCurrentPendingToast = new PendingToast(content, duration, color, toastMaker);
        sCurrentToast = toastMaker.makeToast(AppContext.getAppContext(), content, duration, color);
        // Only the two standard constants use show(); any other value is passed to
        // setDurationMillis after showLegacy.
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
          sCurrentToast.show();
        } else {
          sCurrentToast.showLegacy();
          sCurrentToast.setDurationMillis(duration);
        }

        // Once this toast is cancelled, the oldest waiting request goes through showToast; the
        // current toast now counts as cancelled, so it is shown rather than queued again.
        sCurrentToast.setCancelCallback(() -> {
          if (!sPendingToasts.isEmpty()) {
            PendingToast pendingToast = sPendingToasts.poll();
            showToast(pendingToast.text, pendingToast.duration, pendingToast.color, pendingToast.maker);
          }
        });
      });
    } catch (Throwable e) {
      // Failures while posting to the UI thread are printed and not rethrown.
      e.printStackTrace();
    }
  }

  public static void showToast(CharSequence content, int duration, int color) {
    showToast(content, duration, color, buildToastMaker());
  }

  @SuppressWarnings("WeakerAccess")
  public static ToastMaker buildToastMaker() {
    return DEFAULT_TOAST_MAKER;
  }

  public interface ToastMaker {
    DesignToast makeToast(Context context, CharSequence text, int duration, int color);
  }

  /**
   * Queued toast request; equality and hash cover text, duration and color only, which is what the
   * duplicate checks in showToast compare.
   */
  static final class PendingToast {
    public final CharSequence text;
    public final int duration;
    public final int color;
    public final ToastMaker maker;

    public PendingToast(CharSequence text, int duration, int color, ToastMaker maker) {
      this.text = text;
      this.duration = duration;
      this.color = color;
      this.maker = maker;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == this) return true;
      if (!(obj instanceof PendingToast)) return false;

      PendingToast other = (PendingToast) obj;
      return TextUtils.equals(other.text, this.text) &&
          other.duration == this.duration &&
          other.color == this.color;
    }

    @Override
    public int hashCode() {
      final HashBuilder hashBuilder = HashBuilder.create();
      hashBuilder.add(this.text);
      hashBuilder.add(this.duration);
      hashBuilder.add(this.color);
      return hashBuilder.build();
    }
  }
}
