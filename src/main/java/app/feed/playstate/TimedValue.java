/*
 * Immutable pair of a long time and a flag; the one-argument constructor sets the flag to false.
 */
package app.feed.playstate;

public class TimedValue {
    public final long time;
    public final boolean flag;

    public TimedValue(long time) {
        this(time, false);
    }

    public TimedValue(long time, boolean flag) {
        this.time = time;
        this.flag = flag;
    }
}
