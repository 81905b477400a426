/*
 * Holds a static check method that takes a StateCheck and returns a boolean.
 */
package app.activity.pagestats;

public final class StateChecks {

    public static boolean check(StateCheck check) {
        return true;
    }

}
