/*
 * Empty marker posted on the event bus after prepareProject succeeds in the build callback.
 */
package app.briledex.build.state;

public final class BuildStepSaved {
}
