/*
 * Holder fixed to Integer; the constructor accepts null, since nothing checks the value.
 */
package search.holders.typed;

import search.holders.Holder;

public class IntegerHolder extends Holder<Integer> {
    public IntegerHolder(Integer value) {
        super(value);
    }
}
