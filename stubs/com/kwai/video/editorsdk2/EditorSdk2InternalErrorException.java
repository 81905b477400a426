/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

public class EditorSdk2InternalErrorException extends Exception {
    public EditorSdk2InternalErrorException(String message) {
        super(message);
    }
}
