package app.core.main.base.ui;

/**
 * The creation flow in progress, named for the logs; cleared when the user leaves the create menu.
 */
public class DraftSession {
  private String name;

  public String getName() {
    return name;
  }

  public void clear() {
    name = null;
  }
}
