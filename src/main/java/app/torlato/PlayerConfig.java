/*
 * Global switch that TorlaToPlayer reads at every prepare to pick hardware decoding.
 */
package app.torlato;

public final class PlayerConfig {
    public static boolean hardwareDecodeEnabled = false;
}
