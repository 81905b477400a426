/*
 * Carries the activity that image crop presenters finish with a result.
 */
package app.crop.model;

import app.activity.BaseActivity;

public class ActivityRef {
    public BaseActivity activity;
}
