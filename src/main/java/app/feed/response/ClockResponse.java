package app.feed.response;

/**
 * The answer of go/clock/r; callers look only at its result code.
 */
public class ClockResponse {
}
