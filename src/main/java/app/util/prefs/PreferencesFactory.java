package app.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app's named private preference files.
 */
public final class PreferencesFactory {
  private final Context context;

  private PreferencesFactory(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public static PreferencesFactory get(Context context) {
    return new PreferencesFactory(context);
  }

  public SharedPreferences getPreferences(String name) {
    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }
}
