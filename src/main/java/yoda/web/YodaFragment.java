/*
 * A Fragment that inflates the default web view layout and forwards its start, resume, pause, stop
 * and destroy callbacks to a DefaultWebViewController. The controller is not created here.
 * initWebView, called from onViewCreated, is the hook a subclass overrides, and every lifecycle
 * forward is skipped while webViewController is null.
 */
package yoda.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kwai.yoda.R;

import yoda.controller.DefaultWebViewController;

public class YodaFragment extends Fragment {

    public DefaultWebViewController webViewController;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public final int getLayoutId() {
        return R.layout.layout_default_webview;
    }

    /**
     * The base body throws a NullPointerException via throw null, so onViewCreated fails unless a
     * subclass overrides this.
     */
    public void initWebView() {
        // 由子类实现
        throw null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewController != null) {
            webViewController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webViewController != null) {
            webViewController.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webViewController != null) {
            webViewController.onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webViewController != null) {
            webViewController.onStart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViewController != null) {
            webViewController.onDestroy();
        }
    }
}
