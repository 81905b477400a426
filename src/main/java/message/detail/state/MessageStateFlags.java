/*
 * Holds a single public boolean, selfMessage, which starts as false.
 */
package message.detail.state;

public class MessageStateFlags {
    public boolean selfMessage;
}
