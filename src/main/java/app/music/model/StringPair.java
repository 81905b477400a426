/*
 * Mutable holder for two strings, stored exactly as passed, nulls included.
 */
package app.music.model;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        super();
        this.first = first;
        this.second = second;
    }
}
