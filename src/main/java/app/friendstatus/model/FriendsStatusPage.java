/*
 * Declares a final, empty model class without fields or methods.
 */
package app.friendstatus.model;

public final class FriendsStatusPage {
}
