/*
 * Declares an empty public class with no fields or methods.
 */
package app.publish.pipeline;

public class PublishOptions {
}
