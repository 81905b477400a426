/*
 * Mutable holder for one title string, set by the constructor.
 */
package f.j.d.fa.model;

public class SearchTitle {

    public SearchTitle(String title) {
        this.title = title;
    }

    public String title;
}
