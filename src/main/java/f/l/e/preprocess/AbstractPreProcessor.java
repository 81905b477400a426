/*
 * Base for processors that hold a native handle: the constructor stores the value returned by the
 * subclass's createNativeResource(), and release() calls releaseNativeResource() only while the
 * released flag is still false, then leaves it true.
 */
package f.l.e.preprocess;

public abstract class AbstractPreProcessor{

    public abstract long createNativeResource();
    public abstract void releaseNativeResource();

    public static final String TAG = "AbstractPreProcessor";

    public volatile boolean released = false;
    public long nativeProcessor = 0;

    public AbstractPreProcessor() {
        nativeProcessor = createNativeResource();
    }

    public long getNativeProcessor() {
        return nativeProcessor;
    }

    public void release() {
        if (!released) {
            released = true;
            releaseNativeResource();
        }
    }

    public boolean released() {
        return released;
    }

}
