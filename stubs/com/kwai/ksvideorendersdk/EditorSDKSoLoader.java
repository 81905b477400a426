/* Stand-in for the vendor video editor SDK's native library loader hook. */
package com.kwai.ksvideorendersdk;

public class EditorSDKSoLoader {
    public interface Handler {
        void loadLibrary(String name);
    }
}
