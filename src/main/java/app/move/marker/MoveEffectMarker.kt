/*
 * Empty class with no fields or methods, so it carries no state.
 */
package app.move.marker

class MoveEffectMarker {}
