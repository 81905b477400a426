/*
 * Turns a view's clicks into an RxJava stream that passes one click and then drops the rest for
 * 500 ms, timed on the main thread.
 */
package app.util.click;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/** Click handling that takes only the first click of a quick burst. */
public final class ClickBinder {

  /**
   * Example: a second click 300 ms after a passed one is dropped.
   */
  private static final long THROTTLE_MS = 500;

  public static void bind(View view, Consumer<Object> onClick) {
    RxView.clicks(view)
        .throttleFirst(THROTTLE_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribe(onClick, Throwable::printStackTrace);
  }

  public static void bindClick(View view, Consumer<Object> onClick) {
    bind(view, onClick);
  }
}
