package app.page.controller;

/**
 * Asked by a list page before each refresh; the first one that answers true stops the refresh.
 */
public interface RefreshInterceptor {

  /**
   * @param action 1 when {@code refresh()} starts the load, 0 when the list is pulled
   */
  boolean intercept(int action);
}
