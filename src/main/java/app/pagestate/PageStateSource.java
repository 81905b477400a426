/*
 * Supplies the key under which a page's saved state is stored in PageStates.
 */
package app.pagestate;

public interface PageStateSource {

	String getPageKey();
}
