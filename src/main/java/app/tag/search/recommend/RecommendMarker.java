/*
 * Declares an empty class with no fields or methods.
 */
package app.tag.search.recommend;

public class RecommendMarker {}
