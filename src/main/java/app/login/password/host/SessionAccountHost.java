/*
 * Account host that also supplies a secret string.
 */
package app.login.password.host;

public interface SessionAccountHost extends AccountHost {
    String getSecret();
}
