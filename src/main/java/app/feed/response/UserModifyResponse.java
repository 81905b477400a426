package app.feed.response;

/**
 * The answer of go/user/modify and go/user/modifyUserText; callers look only at its result code.
 */
public class UserModifyResponse {
}
