/*
 * An empty class with no fields and no methods.
 */
package app.common.span;

public class Placeholder {
}
