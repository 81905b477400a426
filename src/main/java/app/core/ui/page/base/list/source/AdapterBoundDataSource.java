package app.core.ui.page.base.list.source;

/**
 * A data source that writes to the list's adapter itself; a page hands it the adapter when its
 * view is made and destroys it with the view.
 */
public interface AdapterBoundDataSource {

  void setAdapterSync(AdapterSync<?> adapterSync);

  void destroy();
}
