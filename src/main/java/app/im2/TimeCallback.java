/*
 * Abstract callback that receives one long value through onTime.
 */
package app.im2;

public abstract class TimeCallback {
    public abstract void onTime(long ts);
}
