/*
 * Holder with its type fixed to Object, adding only a constructor.
 */
package search.holders.request;

import search.holders.Holder;

public class ObjectHolder extends Holder<Object> {
    public ObjectHolder(Object value) {
        super(value);
    }
}
