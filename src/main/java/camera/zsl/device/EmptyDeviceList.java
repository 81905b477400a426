/*
 * Shared zero-length model list; matchesDevice returns false for it.
 */
package camera.zsl.device;

public class EmptyDeviceList {
    public static final String[] EMPTY = new String[0];
}
