/*
 * Wraps one integer error value, fixed at construction.
 */
package app.briledex.build.state;

public final class BuildError {

    public final int value;

    public BuildError(int value) {
        this.value = value;
    }

}
