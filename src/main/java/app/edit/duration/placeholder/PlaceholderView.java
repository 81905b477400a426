/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.edit.duration.placeholder;

public class PlaceholderView  {
   }
