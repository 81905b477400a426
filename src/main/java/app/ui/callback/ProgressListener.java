/*
 * Single-method callback that carries a float progress value; this interface enforces no range.
 */
package app.ui.callback;

public interface ProgressListener {
    void onProgress(float progress);
}
