package camerakit.store;

import android.content.Context;

/** Stand-in for the vendor camera kit's config store; the app only creates it for the kit. */
public class ConfigStore {
  public final Context context;

  public ConfigStore(Context context) {
    this.context = context;
  }
}
