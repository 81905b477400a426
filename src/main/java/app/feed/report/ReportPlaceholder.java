/*
 * Declares an empty class that has no fields or methods.
 */
package app.feed.report;

public class ReportPlaceholder {
}
