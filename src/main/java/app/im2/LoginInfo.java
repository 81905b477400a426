package app.im2;

/**
 * The IM token, service token and user id handed back to the link after a token refresh.
 */
public class LoginInfo {
    public final String token;
    public final String serviceToken;
    public final String userId;

    public LoginInfo(String token, String serviceToken, String userId) {
        this.token = token;
        this.serviceToken = serviceToken;
        this.userId = userId;
    }
}
