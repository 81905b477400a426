package app.util;

import android.view.View;

/** The click listener that the app's own listeners extend. */
public abstract class BaseClickListener implements View.OnClickListener {
}
