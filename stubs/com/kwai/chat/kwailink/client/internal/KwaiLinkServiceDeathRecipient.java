// Stand-in for the IM long-link client (the vendor SDK is not served here; the link runs in-process in KwaiSignalManager):
// tells the client's listener when the link service's binder dies.
package com.kwai.chat.kwailink.client.internal;

import android.os.IBinder;

import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;

public class KwaiLinkServiceDeathRecipient implements IBinder.DeathRecipient {
    private final KwaiLinkServiceDiedListener listener;

    public KwaiLinkServiceDeathRecipient(KwaiLinkServiceDiedListener listener) {
        this.listener = listener;
    }

    @Override
    public void binderDied() {
        if (listener != null) {
            listener.onKwaiLinkServiceDied();
        }
    }
}
