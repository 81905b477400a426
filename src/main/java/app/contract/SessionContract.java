/*
 * Declares an empty session contract interface with no members.
 */
package app.contract;

public interface SessionContract {
}
