/*
 * This Binder stub receives link events from the service and forwards each one unchanged to a
 * replaceable LinkEventListener. Every method copies mListener into a local before the null check,
 * so a concurrent setListener(null) between the check and the call cannot cause a null
 * dereference. When no listener is set, events are dropped.
 */
package com.kwai.chat.kwailink.client.internal;

import com.kwai.chat.kwailink.ILinkEventCallback;
import com.kwai.chat.kwailink.client.LinkEventListener;

public class ClientLinkEventCallback extends ILinkEventCallback.Stub {
    public LinkEventListener mListener;

    public ClientLinkEventCallback(LinkEventListener listener) {
        mListener = listener;
    }

    @Override
    public void onLinkEventAppIdUpdated(int appId) {
        LinkEventListener listener = mListener;
        if (listener != null) {
            listener.onLinkEventAppIdUpdated(appId);
        }
    }

    @Override
    public void onLinkEventConnectStateChanged(int oldState, int newState) {
        LinkEventListener listener = mListener;
        if (listener != null) {
            listener.onLinkEventConnectStateChanged(oldState, newState);
        }
    }

    @Override
    public void onLinkEventGetServiceToken() {
        LinkEventListener listener = mListener;
        if (listener != null) {
            listener.onLinkEventGetServiceToken();
        }
    }

    @Override
    public void onLinkEventIgnoreActionDueToLogoff() {
        LinkEventListener listener = mListener;
        if (listener != null) {
            listener.onLinkEventIgnoreActionDueToLogoff();
        }
    }

    @Override
    public void onLinkEventInvalidPacket() {
        LinkEventListener listener = mListener;
        if (listener != null) {
            listener.onLinkEventInvalidPacket();
        }
    }

    @Override
    public void onLinkEventInvalidServiceToken() {
        LinkEventListener listener = mListener;
        if (listener != null) {
            listener.onLinkEventInvalidServiceToken();
        }
    }

    @Override
    public void onLinkEventRelogin(int code, String message) {
        LinkEventListener listener = mListener;
        if (listener != null) {
            listener.onLinkEventRelogin(code, message);
        }
    }

    /**
     * This swaps or clears the target without re-registering the stub with the service. A call
     * that already copied the old listener still delivers to it.
     */
    public void setListener(LinkEventListener listener) {
        mListener = listener;
    }
}
