/*
 * Declares an empty class in this package, with no members.
 */
package app.chat.support;

public class RoundingModeMap {
}
