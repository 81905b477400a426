/*
 * Empty public class with no fields, methods or behaviour.
 */
package app.config.placeholder;

public class ConfigPlaceholder {}
