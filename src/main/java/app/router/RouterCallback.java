/*
 * Declares no methods; RouterManager passes one into IdcSpeedTester's constructor.
 */
package app.router;

public interface RouterCallback {
}
