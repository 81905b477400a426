/*
 * Has no fields; it only serves as the argument type shared by the search home presenters.
 */
package app.search.home;

public class SectionArgs {
}
