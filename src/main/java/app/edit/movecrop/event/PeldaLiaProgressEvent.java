/*
 * Immutable event carrying one int progress value fixed at construction.
 */
package app.edit.movecrop.event;

public final class PeldaLiaProgressEvent {
  public final int progress;

  public PeldaLiaProgressEvent(int progress) {
    this.progress = progress;
  }
}
