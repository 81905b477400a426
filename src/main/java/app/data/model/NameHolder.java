/*
 * Holds one mutable String name, stored without a null check.
 */
package app.data.model;

public class NameHolder {
    public String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
