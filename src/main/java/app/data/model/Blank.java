/*
 * Declares an empty public class with no fields or methods, so instances carry no data.
 */
package app.data.model;

public class Blank {
}
