/*
 * A single yes-or-no condition that implementations evaluate on demand.
 */
package app.activity.pagestats;

public interface StateCheck {

    boolean isSatisfied();
}
