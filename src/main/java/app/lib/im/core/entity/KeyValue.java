package app.lib.im.core.entity;

/** A stored setting of the IM store (greenDAO entity of KeyValueDao): a value under a key, grouped by type. */
public class KeyValue {
  public String key;
  public String value;
  public int type;

  public KeyValue() {
  }

  public KeyValue(String key, String value, int type) {
    this.key = key;
    this.value = value;
    this.type = type;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }

  public int getType() {
    return type;
  }
}
