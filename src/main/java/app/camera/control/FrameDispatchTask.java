/*
 * Takes the oldest queued video frame under the controller's frame lock and publishes it after the
 * lock is released.
 */
package app.camera.control;

import com.kwai.camerasdk.video.VideoFrame;

public class FrameDispatchTask implements Runnable {
    public final SessionCallbackImpl callback;

    public FrameDispatchTask(SessionCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VideoFrame frame = null;

        callback.controller.frameHandlerLock.lock();
        if (!callback.controller.frameList.isEmpty()) {
            frame = callback.controller.frameList.removeFirst();
        }
        callback.controller.frameHandlerLock.unlock();

        // One task is posted per arriving frame, but SessionCallbackImpl prunes droppable frames
        // from the queue, so some tasks find it empty and must simply return.
        if (frame == null) {
            return;
        }

        callback.controller.publishMediaFrame(frame);
    }
}
