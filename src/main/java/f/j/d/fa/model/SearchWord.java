/*
 * Mutable holder for one keyword string, set by the constructor.
 */
package f.j.d.fa.model;

public class SearchWord {

    public SearchWord(String keyword) {
        this.keyword = keyword;
    }

    public String keyword;
}
