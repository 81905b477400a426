package app.feed.response;

/**
 * The answer of go/key/refresh/stats; callers look only at its result code.
 */
public class KeyStatsResponse {
}
