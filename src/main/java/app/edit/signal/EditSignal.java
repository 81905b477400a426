/*
 * Declares an empty final type with no fields or methods.
 */
package app.edit.signal;

public final class EditSignal {
}
