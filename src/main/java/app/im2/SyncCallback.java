/*
 * Sync listener with a start hook, a progress hook carrying a many flag and a total, and a finish
 * hook.
 */
package app.im2;

public interface SyncCallback {
    void onStart();

    void onProgress(boolean many, int total);

    void onFinish();

}
