/*
 * Carries the host activity into location presenters' bind calls.
 */
package find.friends;

import app.activity.BaseActivity;

public class LocationRequest {
    public BaseActivity host;
}
