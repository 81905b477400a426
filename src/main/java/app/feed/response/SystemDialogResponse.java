package app.feed.response;

/**
 * The answer of go/system/dialog; callers look only at its result code.
 */
public class SystemDialogResponse {
}
