/*
 * Empty marker that applyAssets posts on the event bus when it finishes.
 */
package app.briledex.build.state;

public final class BuildStepFinished {
}
