/*
 * Holds a mutable pair of ints that FeedStatsBase stores per feed. The one-argument constructor
 * sets secondary to zero, and setPrimary leaves secondary unchanged.
 */
package f.j.d.oa.feedstats;

public class ProgressValue {

    public int primary;
    public int secondary;

    public ProgressValue(int primary) {
        this(primary, 0);
    }

    public void setPrimary(int primary) {
        this.primary = primary;
    }

    public ProgressValue(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public void setValues(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
