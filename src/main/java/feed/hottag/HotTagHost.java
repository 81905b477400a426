/*
 * Memberless type implemented by both hot tag fragments.
 */
package feed.hottag;

public interface HotTagHost {
}
