/*
 * Chooses which configuration service the ad configuration file is fetched from.
 */
package xyz.fenverio.ad.common

enum class ConfigServiceType{
    Debug,
    Online
}
