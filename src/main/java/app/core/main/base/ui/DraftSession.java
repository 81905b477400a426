package app.core.main.base.ui;

/**
 * The draft being made in the editor, named after the page that opened it.
 */
public final class DraftSession {
  private String name;

  public DraftSession(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void clear() {
    name = null;
  }
}
