/*
 * Holder fixed to String, with only a constructor.
 */
package search.holders.typed;

import search.holders.Holder;

public class StringHolder extends Holder<String> {
    public StringHolder(String value) {
        super(value);
    }
}
