/*
 * Reuses WebView instances across screens. acquire takes a pooled view if one is still alive, or
 * builds one with the factory. release resets the view, points its context back at the application
 * context and queues it behind a soft reference, so memory pressure can reclaim it. The default
 * factory wraps each view's context in a MutableContextWrapper so the activity can be swapped
 * without rebuilding the view.
 */
package webview.pool;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.os.SystemClock;

import com.kwai.yoda.YodaWebView;
import com.kwai.yoda.bridge.YodaBaseWebView;

import yoda.util.DisplayUtils;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.Queue;

public class WebViewPool {

    public interface ViewFactory {
        YodaBaseWebView create(Activity activity);
    }

    /**
     * The mutable wrapper is what lets obtainView and recycleView swap the activity later.
     */
    public static final ViewFactory DEFAULT_FACTORY = (Activity activity) -> new YodaWebView(
        new MutableContextWrapper(DisplayUtils.getContext(activity)));

    /**
     * The garbage collector may clear soft references; a cleared entry yields null, and obtainView
     * then creates a new view.
     */
    public Queue<SoftReference<YodaBaseWebView>> viewPool;
    public ViewFactory factory;

    private static final class PoolHolder {
        public static final WebViewPool INSTANCE = new WebViewPool();

        public static WebViewPool getInstance() {
            return INSTANCE;
        }
    }

    public static WebViewPool getInstance() {
        return PoolHolder.getInstance();
    }

    public WebViewPool() {
        viewPool = new LinkedList<>();
        factory = DEFAULT_FACTORY;
    }

    public void release(YodaBaseWebView webView) {
        recycleView(webView);
    }

    public YodaBaseWebView acquire(Activity activity) {
        return obtainView(activity);
    }

    public final YodaBaseWebView obtainView(Activity activity) {
        YodaBaseWebView webView = null;
        // Only the head entry is tried; if it was cleared, a new view is created even when later
        // entries are still alive.
        SoftReference<YodaBaseWebView> softReference = viewPool.poll();
        if (softReference != null) {
            webView = softReference.get();
        }

        long currentTimeMillis = SystemClock.elapsedRealtime();
        if (webView == null) {
            // 没有缓存的webview，使用factory创建一个新的
            webView = factory.create(activity);
            webView.logInvokeTime(currentTimeMillis);
        } else {
            // 有缓存的webview，设置base context为当前的activity
            MutableContextWrapper context = (MutableContextWrapper) webView.getContext();
            context.setBaseContext(DisplayUtils.getContext(activity));
            webView.logInvokeTime(currentTimeMillis);
            webView.logInitTime();
        }
        return webView;
    }

    public final void recycleView(YodaBaseWebView webView) {
        // Views without a MutableContextWrapper are not pooled, since their context could not be
        // switched on reuse.
        if (webView.getContext() instanceof MutableContextWrapper) {
            // base context切换回appContext
            MutableContextWrapper context = (MutableContextWrapper) webView.getContext();
            // Putting the application context back keeps a pooled view from holding on to a
            // finished activity.
            context.setBaseContext(context.getApplicationContext());
            webView.reset();
            viewPool.offer(new SoftReference<>(webView));
        }
    }

}
