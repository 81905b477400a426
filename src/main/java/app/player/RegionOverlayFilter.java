package app.player;

import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Covers rectangles of the frame (the mosaic regions), each from its start time for its duration.
 * Region bounds are fractions of the frame: left/top are the first edges, width/height the far
 * ones.
 */
public class RegionOverlayFilter extends ExternalFilterRequestListenerV2 {

    public static class Region2 {
        public float left;
        public float top;
        public float width;
        public float height;
    }

    public static class RegionEntry {
        public long regionId;
        public double start;
        public double duration;
        public Region2 region;
    }

    private final List<RegionEntry> regions = new CopyOnWriteArrayList<>();

    public void addRegion(RegionEntry entry) {
        regions.add(entry);
    }

    public void clearRegions() {
        regions.clear();
    }
}
