/*
 * Payload-free signal posted when the status feed should be refreshed.
 */
package app.status.event;

public class FeedRefreshEvent {
}
