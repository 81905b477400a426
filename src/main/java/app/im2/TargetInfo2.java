/*
 * Identifies a target by an int type and a String target.
 */
package app.im2;

public interface TargetInfo2 {
    int getTargetType();

    String getTarget();

}
