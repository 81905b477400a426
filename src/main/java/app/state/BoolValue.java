/*
 * Mutable boolean holder, so a flag can be changed through a shared reference.
 */
package app.state;

public class BoolValue
{

    public boolean flag;

    public BoolValue(boolean flag)
    {
        this.flag = flag;
    }


}
