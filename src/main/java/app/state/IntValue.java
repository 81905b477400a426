/*
 * Immutable wrapper around one int value, which is set once in the constructor.
 */
package app.state;

public class IntValue
{
    public final int value;

    public IntValue(int value)
    {
        this.value = value;
    }
}
