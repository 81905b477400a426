/*
 * Holder fixed to String, with only a constructor.
 */
package search.holders.typed;

import search.holders.Holder;

public class LabelHolder extends Holder<String> {
    public LabelHolder(String value) {
        super(value);
    }
}
