/*
 * Host contract supplying account type, page status and session token.
 */
package app.login.password.host;

public interface AccountHost {
    int getAccountType();

    int getPageStatus();

    String getSessionToken();
}
