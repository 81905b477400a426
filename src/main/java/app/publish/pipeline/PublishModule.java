/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package app.publish.pipeline;

public class PublishModule {
}
