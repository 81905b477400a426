// Stand-in for the IM SDK's supplier interface (the IM long-link client SDK is not served here).
package com.kwai.chat.sdk.utils;

public interface Supplier<T> {
    T get();
}
