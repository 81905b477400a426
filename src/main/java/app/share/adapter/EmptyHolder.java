/*
 * Class with no fields or methods of its own.
 */
package app.share.adapter;

public class EmptyHolder {
}
