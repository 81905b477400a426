package app.feed.report;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Measures time in slices on the elapsed-realtime clock. A slice begun while one is open, or ended
 * while none is, changes nothing; time covered by several merged slices counts once.
 */
public class TimeSliceTracker {
    private final List<long[]> slices = new ArrayList<>();
    private long sliceStart = -1L;

    public void beginSlice() {
        if (sliceStart < 0) {
            sliceStart = SystemClock.elapsedRealtime();
        }
    }

    public void endSlice() {
        if (sliceStart >= 0) {
            slices.add(new long[]{sliceStart, SystemClock.elapsedRealtime()});
            sliceStart = -1L;
        }
    }

    public void mergeWith(TimeSliceTracker other) {
        slices.addAll(other.slices);
    }

    /** Milliseconds covered by the ended slices. */
    public long totalDuration() {
        List<long[]> sorted = new ArrayList<>(slices);
        Collections.sort(sorted, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                return Long.compare(a[0], b[0]);
            }
        });
        long total = 0L;
        long coveredUntil = Long.MIN_VALUE;
        for (long[] slice : sorted) {
            long start = Math.max(slice[0], coveredUntil);
            if (slice[1] > start) {
                total += slice[1] - start;
                coveredUntil = slice[1];
            }
        }
        return total;
    }
}
