/*
 * Wraps one integer progress value, fixed at construction.
 */
package app.briledex.build.state;

public final class BuildProgress {

    public final int value;

    public BuildProgress(int value) {
        this.value = value;
    }

}
