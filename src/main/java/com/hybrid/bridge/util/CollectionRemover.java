package com.hybrid.bridge.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class CollectionRemover {

    /**
     * Collects the matching items first, tells each to onRemoved, then hands them all to remover,
     * so the collection is not changed while it is walked.
     */
    public static <T> void removeWhere(Collection<T> items, Predicate<T> match, Consumer<T> onRemoved,
                                       Consumer<List<T>> remover) {
        List<T> matched = new ArrayList<>();
        for (T item : items) {
            if (match.test(item)) {
                matched.add(item);
            }
        }
        for (T item : matched) {
            onRemoved.accept(item);
        }
        if (!matched.isEmpty()) {
            remover.accept(matched);
        }
    }
}
