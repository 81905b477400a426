/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package app.sticker.icon.model;

public class EmptyModel {

}
