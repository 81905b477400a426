/*
 * Wraps one FeedDetail reference in a final field set at construction.
 */
package app.data.model;

public class DetailWrapper {
    public final FeedDetail wrapped;

    public DetailWrapper(FeedDetail detail) {
        wrapped = detail;
    }
}
