/*
 * Stores a share target's options in one Bundle. ConfigEditor writes into the same Bundle instance
 * the getters read, so an edit is visible at once, and each setter returns the editor for
 * chaining. Getters fall back to empty strings, icon 0, enabled true and available false when a
 * key is absent.
 */
package share.intent;

import android.os.Bundle;

import share.api.ShareTarget;

public class PlatformConfig implements ShareTarget{
  public Bundle extras;
  /**
   * getOptions returns this same editor instance on every call.
   */
  public ShareOptionsBuilder editor;
  
  public PlatformConfig() {
    extras = new Bundle();
    editor = new ConfigEditor(extras);
  }

  @Override
  public String getName() {
    // Reads the key that setUrl writes, not setName; after setUrl("x") this returns "x".
    return extras.getString("PLATFORM_NAME", "");
  }

  @Override
  public String getPackageName() {
    return extras.getString("PLATFORM_PACKAGE_NAME", "");
  }

  @Override
  public int getIconRes() {
    return extras.getInt("PLATFORM_ID", 0);
  }

  @Override
  public ShareOptionsBuilder getOptions() {
    return editor;
  }

  @Override
  public boolean isEnabled() {
    // Shares its key with setRequired: setRequired(false) makes this return false, and before any
    // call it returns true.
    return extras.getBoolean("ENABLE_ATTACH_TITLE", true);
  }

  @Override
  public String getLabel() {
    return extras.getString("SHARE_CC", "");
  }

  @Override
  public boolean isAvailable() {
    // Shares its key with setEditable, so setEditable(true) makes this return true.
    return extras.getBoolean("AVAILABLE", false);
  }
  
  /**
   * Non-static inner class whose Bundle is the one passed in by the enclosing constructor.
   */
  class ConfigEditor implements ShareOptionsBuilder {
    
    public Bundle extras;

    public ConfigEditor(Bundle bundle) {
      extras = bundle;
    }

    @Override
    public ShareOptionsBuilder setEnabled(boolean enabled) {
      extras.putBoolean("NEED_WATER_MARK", enabled);
      return this;
    }

    @Override
    public ShareOptionsBuilder setVisible(boolean visible) {
      extras.putBoolean("SUPPORT_SHARE_CALLBACK", visible);
      return this;
    }

    @Override
    public ShareOptionsBuilder setSelected(boolean selected) {
      extras.putBoolean("NEED_CROP_2_SQUARE", selected);
      return this;
    }

    @Override
    public ShareOptionsBuilder setUrl(String url) {
      extras.putString("PLATFORM_NAME", url);
      return this;
    }

    @Override
    public ShareOptionsBuilder setRequired(boolean required) {
      extras.putBoolean("ENABLE_ATTACH_TITLE", required);
      return this;
    }

    @Override
    public ShareOptionsBuilder setIconRes(int iconRes) {
      extras.putInt("PLATFORM_ID", iconRes);
      return this;
    }

    @Override
    public ShareOptionsBuilder setLabel(String label) {
      extras.putString("SHARE_CC", label);
      return this;
    }

    @Override
    public ShareOptionsBuilder setPackage(String packageName) {
      extras.putString("PLATFORM_PACKAGE_NAME", packageName);
      return this;
    }

    @Override
    public ShareOptionsBuilder setEditable(boolean editable) {
      extras.putBoolean("AVAILABLE", editable);
      return this;
    }

    @Override
    public ShareOptionsBuilder setName(String name) {
      extras.putString("PLATFORM_DISPLAY_NAME", name);
      return this;
    }
  } 


}
