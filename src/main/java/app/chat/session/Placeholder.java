/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package app.chat.session;

public class Placeholder { }
