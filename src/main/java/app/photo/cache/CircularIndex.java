/*
 * Advances an index by one, wrapping back to zero at the end.
 */
package app.photo.cache;

public class CircularIndex {

    public static int wrapIncrement(int current, int total) {
        return current < total - 1 ? current + 1 : 0;
    }
}
