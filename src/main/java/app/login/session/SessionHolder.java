/*
 * Holds one mutable BaseActivity reference in its public session field.
 */
package app.login.session;

import app.activity.BaseActivity;

public final class SessionHolder {
    public BaseActivity session;
}
