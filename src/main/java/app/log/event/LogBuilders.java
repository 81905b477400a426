/*
 * Static factory with one method per event builder. Every call returns a new instance, so no two
 * callers share a builder or its payload.
 */
package app.log.event;

public final class LogBuilders {
    public static ActionLogBuilder newActionBuilder() {
        return new ActionLogBuilder();
    }

    public static ViewLogBuilder newViewBuilder() {
        return new ViewLogBuilder();
    }

    public static StatLogBuilder newStatBuilder() {
        return new StatLogBuilder();
    }

    public static ListLogBuilder newListBuilder() {
        return new ListLogBuilder();
    }

    public static TaskLogBuilder newTaskBuilder() {
        return new TaskLogBuilder();
    }

    public static ContentLogBuilder newContentBuilder() {
        return new ContentLogBuilder();
    }
}
