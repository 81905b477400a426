package app.player;

import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The mosaic regions an edit covers, each over its own time span of the video. */
public class RegionOverlayFilter extends ExternalFilterRequestListenerV2 {
  private final List<RegionEntry> regions = new CopyOnWriteArrayList<>();

  public void addRegion(RegionEntry entry) {
    regions.add(entry);
  }

  public void clearRegions() {
    regions.clear();
  }

  public static class RegionEntry {
    public long regionId;
    public double start;
    public double duration;
    public Region2 region;
  }

  /** Fractions of the frame size. */
  public static class Region2 {
    public float left;
    public float top;
    public float width;
    public float height;
  }
}
