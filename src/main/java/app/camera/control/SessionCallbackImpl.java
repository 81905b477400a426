/*
 * Receives frames and errors from capture sessions on behalf of the controller. Frames are queued
 * under the controller's frame lock, with older droppable frames pruned. Each arrival posts one
 * FrameDispatchTask to the frame handler, which publishes one frame. Errors go to the stats holder
 * when one is available.
 */
package app.camera.control;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;
import com.kwai.camerasdk.videoCapture.CameraSession;

public class SessionCallbackImpl implements CameraSession.SessionCallback {
    public final CameraControllerImpl controller;

    public SessionCallbackImpl(CameraControllerImpl controller) {
        this.controller = controller;
    }


    @Override
    public void onFrame(CameraSession session, VideoFrame frame) {
        // Frames from any session other than the controller's current one are discarded, so a
        // replaced session cannot feed the queue.
        if (session != controller.currentSession) {
            Log.d("CameraControllerImpl", "on byte buffer frame from another session.");
            return;
        }
        VideoFrame videoFrameDrop = null;
        controller.frameHandlerLock.lock();
        controller.frameList.add(frame);
        // Each time another droppable frame is found, the droppable frame seen before it is
        // removed. For example, the queue [A droppable, B, C droppable] loses A and becomes [B,
        // C].
        for (VideoFrame videoFrame : controller.frameList) {
            if (videoFrame.canDrop()) {
                if (videoFrameDrop != null) {
                    controller.frameList.remove(videoFrameDrop);
                }
                videoFrameDrop = videoFrame;
            }
        }
        controller.frameHandlerLock.unlock();
        controller.frameHandler.post(new FrameDispatchTask(this));
    }

    @Override
    public void onError(ErrorCode code, int state) {
        StatsHolder stats;
        // The stats reference and the holder it returns may each be absent. In either case the
        // error is silently dropped.
        if (controller.stats == null) {
            return;
        }
        stats = controller.stats.get();
        if (stats == null) {
            return;
        }

        stats.reportCameraFunctionFailed(code, state);
    }
}
