/*
 * Empty root object passed when the chat screen presenters are bound.
 */
package app.message.input;

public class PresenterRoot {
}
