/*
 * Aspect ratio choices for ad media, including Unknown and Any.
 */
package xyz.fenverio.ad.common.options

public enum class MediaAspectRatio {
  Unknown,
  Any,
  Landscape,
  Portrait,
  Square
}
