/*
 * Class with no fields or behavior beyond its public no-argument constructor.
 */
package app.bridge.function;

public class EmptyTypeC {
    public EmptyTypeC() {}
}
