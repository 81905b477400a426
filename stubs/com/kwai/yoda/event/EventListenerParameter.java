// stand-in for the Yoda web container SDK's page event listener record
package com.kwai.yoda.event;

import com.kwai.yoda.bridge.YodaBaseWebView;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class EventListenerParameter {
    private final WeakReference<YodaBaseWebView> webView;
    private final String hybridId;
    private final String type;
    private final String listener;

    public EventListenerParameter(YodaBaseWebView webView, String type, String listener) {
        this.webView = new WeakReference<>(webView);
        this.hybridId = String.valueOf(webView.hashCode());
        this.type = type;
        this.listener = listener;
    }

    public String a() {
        return hybridId;
    }

    public String b() {
        return listener;
    }

    public String c() {
        return type;
    }

    public YodaBaseWebView d() {
        return webView.get();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EventListenerParameter)) {
            return false;
        }
        EventListenerParameter other = (EventListenerParameter) o;
        return hybridId.equals(other.hybridId) && Objects.equals(type, other.type)
                && Objects.equals(listener, other.listener);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hybridId, type, listener);
    }
}
