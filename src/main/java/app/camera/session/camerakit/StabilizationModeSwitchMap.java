/*
 * An empty class with no fields, methods or state.
 */
package app.camera.session.camerakit;

public class StabilizationModeSwitchMap {
}
