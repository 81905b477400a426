/*
 * Mutable generic box whose one public value is set by the constructor and can be reassigned
 * freely.
 */
package search.holders;

public class Holder<T> {
    public T value;

    public Holder(T value) {
        this.value = value;
    }
}
