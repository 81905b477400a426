/*
 * Wraps one final String; the static of factory only calls the constructor, so both ways give the
 * same result.
 */
package app.data.model;

public final class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public static TextHolder of(String text) {
        return new TextHolder(text);
    }
}
