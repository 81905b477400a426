/*
 * Reactive mapping step that casts its input to a List, runs ListChecks.check on it and passes the
 * same list on.
 */
package app.publish.pipeline;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListValidator implements Function {
    public static final ListValidator INSTANCE = new ListValidator();

    private ListValidator() {
    }

    @Override
    public final Object apply(Object value) {
        List list = (List) value;
        ListChecks.check(list);
        return list;
    }
}
