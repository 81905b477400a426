/*
 * Extends the raw Holder type, so value is typed Object and is accessed without generic checks.
 */
package search.holders.typed;

import search.holders.Holder;

public class RawHolder extends Holder {
    public RawHolder(Object value) {
        super(value);
    }
}
