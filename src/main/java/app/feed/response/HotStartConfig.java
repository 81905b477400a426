package app.feed.response;

/**
 * The answer of go/config/hotStart; callers look only at its result code.
 */
public class HotStartConfig {
}
