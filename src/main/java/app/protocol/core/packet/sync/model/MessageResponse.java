package app.protocol.core.packet.sync.model;

/**
 * The response half of a sync change event, passed on to listeners as is.
 */
public class MessageResponse {
}
