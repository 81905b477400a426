/*
 * Declares an empty class that has no fields or methods.
 */
package app.home.status.model;

public class StatusModelPlaceholder {
}
