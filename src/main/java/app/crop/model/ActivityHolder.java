/*
 * Holds the activity and fragment handed to video crop presenters.
 */
package app.crop.model;

import app.activity.BaseActivity;
import app.sheet.ListeningBaseFragment;

public class ActivityHolder {
    public BaseActivity activity;
    public ListeningBaseFragment fragment;
}
