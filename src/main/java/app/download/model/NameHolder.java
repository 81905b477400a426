/*
 * Immutable holder for one label string, set once at construction.
 */
package app.download.model;

public class NameHolder {
    public final String label;

    public NameHolder(String label) {
        this.label = label;
    }
}
