/*
 * Immutable event carrying one int index fixed at construction.
 */
package app.edit.movecrop.event;

public final class PeldaLiaIndexEvent {
  public final int index;

  public PeldaLiaIndexEvent(int index) {
    this.index = index;
  }
}
