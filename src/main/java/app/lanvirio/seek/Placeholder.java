/*
 * Declares an empty class with no fields or methods.
 */
package app.lanvirio.seek;

public class Placeholder {
}
