/*
 * Declares camera zoom control: support and limit queries, int and float setters, reset, and a
 * listener receiving current and maximum zoom.
 */
package app.camera.session;

public interface ZoomControl {

    interface OnZoomListener {
        void onZoomChanged(float zoom, float maxZoom);
    }

    boolean isZoomSupported();

    int getMaxZoomSteps();

    void setZoom(final int zoom);

    void setZoom(final float zoom);

    void reset();

    float getZoom();

    float getMaxZoom();

    void setOnZoomListener(final OnZoomListener listener);
}
