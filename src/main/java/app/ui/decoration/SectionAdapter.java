/*
 * Contract DividerItemDecoration checks to find the header and footer positions it skips.
 */
package app.ui.decoration;

public interface SectionAdapter {

    int getHeaderCount();

    int getFooterCount();

    boolean isHeader(int position);

    boolean isFooter(int position);
}
