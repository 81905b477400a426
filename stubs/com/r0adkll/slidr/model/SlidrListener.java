// Stand-in for Slidr 2.0.x (com.r0adkll:slidr, not on Maven Central): slide callbacks.
package com.r0adkll.slidr.model;

public interface SlidrListener {
    void onSlideStateChanged(int state);

    void onSlideChange(float percent);

    void onSlideOpened();

    void onSlideClosed();
}
