/*
 * Empty class: it declares no members, state or behavior.
 */
package app.poster.layout;

public class PosterLayoutPlaceholder {
}
