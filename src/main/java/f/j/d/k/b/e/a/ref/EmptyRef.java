/*
 * Declares a final class with no fields or methods.
 */
package f.j.d.k.b.e.a.ref;

public final class EmptyRef {
}
