/*
 * Empty marker type for the cancelled build step; it carries no data.
 */
package app.briledex.build.state;

public final class BuildStepCancelled {
}
