/*
 * Holder fixed to String, the same shape as LabelHolder and StringHolder.
 */
package search.holders.typed;

import search.holders.Holder;

public class NameHolder extends Holder<String> {
    public NameHolder(String value) {
        super(value);
    }
}
