package com.app.main.mediapick.listener;

/**
 * Told the ratio of the shown media's width to the view's width whenever it changes.
 */
public interface RatioListener {
    void onRatioChanged(float ratio);
}
