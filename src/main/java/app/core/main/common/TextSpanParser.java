package app.core.main.common;

/**
 * Finds the first hashtag of a display text: from its "#" up to the next space or the end.
 */
public final class TextSpanParser {
    public final CharSequence text;

    public TextSpanParser(CharSequence text) {
        this.text = text;
    }

    /** The text is empty when the source holds no "#". */
    public static TextSpanParser parse(String source) {
        int start = source == null ? -1 : source.indexOf('#');
        if (start == -1) {
            return new TextSpanParser("");
        }
        int end = source.indexOf(' ', start);
        return new TextSpanParser(source.substring(start, end == -1 ? source.length() : end));
    }
}
