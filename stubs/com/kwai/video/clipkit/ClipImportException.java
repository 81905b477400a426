/* Stand-in for the vendor clip kit (clipkit) of the video editor SDK: its import error. */
package com.kwai.video.clipkit;

public class ClipImportException extends Exception {
    public final int errorType;
    public final int errorCode;

    public ClipImportException(int errorType, int errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }
}
