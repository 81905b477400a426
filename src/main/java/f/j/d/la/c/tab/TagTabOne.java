/*
 * Tag feed tab that requests tab type 1 from the feed API.
 */
package f.j.d.la.c.tab;

public class TagTabOne extends TagTabBase {
    public TagTabOne(String key, String title) {
        super(key, title);
    }

    @Override
    public int getTabType() {
        return 1;
    }
}
