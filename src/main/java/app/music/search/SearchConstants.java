package app.music.search;

/**
 * Class with no members.
 */
public class SearchConstants {
}
