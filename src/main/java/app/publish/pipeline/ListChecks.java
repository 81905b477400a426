package app.publish.pipeline;

import java.util.List;

/** Guards for lists passed along the publish pipeline. */
public final class ListChecks {

    private ListChecks() {
    }

    /** Fails the step when the list or one of its items is missing. */
    public static void check(List<?> list) {
        if (list == null) {
            throw new NullPointerException("list is null");
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                throw new NullPointerException("item " + i + " is null");
            }
        }
    }
}
