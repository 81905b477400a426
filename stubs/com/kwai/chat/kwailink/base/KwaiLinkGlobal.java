// Stand-in for the IM long-link client's global holder: its context is the application the signal manager was set up with.
package com.kwai.chat.kwailink.base;

import android.content.Context;

import com.kwai.chat.sdk.signal.KwaiSignalManager;

public final class KwaiLinkGlobal {
    private KwaiLinkGlobal() {
    }

    public static Context getContext() {
        return KwaiSignalManager.getInstance().getApplication();
    }
}
