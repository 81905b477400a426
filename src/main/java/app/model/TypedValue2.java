/*
 * Mutable holder of an int type, a value of type T and a tag. The single-argument constructor
 * leaves the value null. withTag sets the tag and returns this, so it chains after construction,
 * e.g. new TypedValue2<>(1).withTag(t).
 */
package app.model;

public class TypedValue2<T> {
    public int type;
    public T value;
    public String tag;

    public TypedValue2(int type) {
        this.type = type;
    }

    public TypedValue2<T> withTag(String tag) {
        this.tag = tag;
        return this;
    }

    public T getValue() {
        return this.value;
    }

    public int getType() {
        return this.type;
    }

    public String getTag() {
        return tag;
    }


    public TypedValue2(int type, T value) {
        this.value = value;
        this.type = type;
    }
}
