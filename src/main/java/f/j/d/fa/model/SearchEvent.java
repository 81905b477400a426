/*
 * Event carrying a type code and keyword; SearchFragment.onEvent forwards both to its
 * ShowCallback.
 */
package f.j.d.fa.model;

public class SearchEvent {

    public SearchEvent(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public int type;
    public String keyword;

}
