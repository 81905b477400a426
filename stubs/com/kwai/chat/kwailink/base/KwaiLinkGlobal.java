// Stand-in for the IM long-link client's global holder: its context is the application the signal manager was set up with;
// its serialized thread runs posted tasks one after another on a thread of its own.
package com.kwai.chat.kwailink.base;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.kwai.chat.sdk.signal.KwaiSignalManager;

public final class KwaiLinkGlobal {
    private static Handler serializedThread;

    private KwaiLinkGlobal() {
    }

    public static Context getContext() {
        return KwaiSignalManager.getInstance().getApplication();
    }

    public static synchronized Handler getGlobalSerializedThread() {
        if (serializedThread == null) {
            HandlerThread thread = new HandlerThread("kwailink-serialized");
            thread.start();
            serializedThread = new Handler(thread.getLooper());
        }
        return serializedThread;
    }

    public static int getBindServiceFlag() {
        return Context.BIND_AUTO_CREATE;
    }
}
