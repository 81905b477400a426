/*
 * Empty marker type, used here only as the ignored second DataSource constructor argument.
 */
package app.torlato;

public class DataSourceTag {
}
