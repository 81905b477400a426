/*
 * Marker interface with no members in the dispatch package.
 */
package app.share.dispatch;

public interface ShareTarget {
}
