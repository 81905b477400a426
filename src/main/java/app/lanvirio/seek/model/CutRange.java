package app.lanvirio.seek.model;

/** One bar of the music timeline: where it starts and ends, as fractions of the whole track. */
public class CutRange {
  public float start;
  public float end;
}
