// Stand-in for Slidr 2.0.x (com.r0adkll:slidr, not on Maven Central): handle of an attached slider.
package com.r0adkll.slidr.model;

public interface SlidrInterface {
    void lock();

    void unlock();
}
