/*
 * A mutable width and height pair, read and set through public fields.
 */
package app.util;

public class ViewSize {
    public int width;
    public int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
