/*
 * Tag feed tab that requests tab type 2 from the feed API.
 */
package f.j.d.la.c.tab;

public class TagTabTwo extends TagTabBase {
    public TagTabTwo(String key, String title) {
        super(key, title);
    }

    @Override
    public int getTabType() {
        return 2;
    }
}
