/*
 * Same shape as ObjectHolder: a Holder of Object with only a constructor.
 */
package search.holders.request;

import search.holders.Holder;

public class ObjectWrapper extends Holder<Object> {
    public ObjectWrapper(Object value) {
        super(value);
    }
}
