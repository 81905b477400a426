/*
 * Holds a clip's start and end times, bounds, row and column indexes, label, speed and density;
 * getDuration returns end minus start.
 */
package app.edit.timeline.range;

import android.graphics.RectF;

public class ClipRange {
    public long startTime;
    public long endTime;
    public RectF bounds;
    public int rowIndex;
    public int columnIndex;
    public String label;
    public float speed;
    public float density;
    public long getDuration() { return endTime - startTime; }
}
