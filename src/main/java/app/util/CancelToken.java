package app.util;

/**
 * Lets one side cancel work that another side runs. An action set after cancel() runs at once.
 */
public final class CancelToken {
  private Runnable onCancel;
  private boolean cancelled;

  public synchronized void setOnCancel(Runnable onCancel) {
    this.onCancel = onCancel;
    if (cancelled && onCancel != null) {
      onCancel.run();
    }
  }

  public synchronized void cancel() {
    cancelled = true;
    if (onCancel != null) {
      onCancel.run();
    }
  }
}
