/*
 * Mutable holder pairing a text with a count, both public and reassignable.
 */
package app.player.page;

public class PageLabel {
    public String text;
    public int count;

    public PageLabel(final String text, final int count) {
        this.text = text;
        this.count = count;
    }
}
