package app.protocol.core.packet.state;

/**
 * Which fields of an item a status event changed, passed on to observers as is.
 */
public class ChangeFlags {
}
