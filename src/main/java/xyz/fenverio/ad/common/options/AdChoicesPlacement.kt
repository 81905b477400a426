/*
 * The four corner positions that AdChoicesPlacement can express.
 */
package xyz.fenverio.ad.common.options

public enum class AdChoicesPlacement {
  TopLeft, TopRight, BottomRight, BottomLeft
}
