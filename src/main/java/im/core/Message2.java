/*
 * Declares an empty marker interface with no methods, which GroupManager implements.
 */
package im.core;

public interface Message2 { }
