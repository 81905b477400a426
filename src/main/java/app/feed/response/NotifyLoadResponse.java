package app.feed.response;

/**
 * The answer of go/notify/load; callers look only at its result code.
 */
public class NotifyLoadResponse {
}
