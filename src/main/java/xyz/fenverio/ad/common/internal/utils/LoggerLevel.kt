/*
 * Four logging severities, ordered by ordinal from DEBUG to ERROR.
 */
package xyz.fenverio.ad.common.internal.utils

public enum class LoggerLevel {
  DEBUG,
  INFO,
  WARN,
  ERROR
}
