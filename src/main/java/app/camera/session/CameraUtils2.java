/*
 * Helpers for a camera session: convert the display rotation to degrees, sort candidate sizes by
 * pixel area, tell whether camera and device orientation swap the axes, and write crop, scale and
 * offset values into a frame header. The methods share no state.
 */
package app.camera.session;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.kwai.camerasdk.video.VideoFrame;

import camera.proto.FrameHeader;
import app.pool.Size2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相机尺寸、旋转和帧裁剪相关的工具方法
 */
public class CameraUtils2 {

    /**
     * Any value outside the four Surface constants falls through to 0 degrees.
     */
    public static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }

        return 0;
    }

    public static Size2[] toSortedSizes(List<Camera.Size> sizes, boolean needHeap) {
        return sortSizesByArea(Size2.fromCameraSizeList(sizes), needHeap);
    }

    /**
     * Sorts the caller's list in place, smallest area first, then fills the array with new Size2
     * objects; the sort is stable, so equal areas keep their input order.
     */
    public static Size2[] sortSizesByArea(List<Size2> sizes, boolean needHeap) {
        Collections.sort(sizes, new CameraUtils2.AreaComparator());
        Size2[] sortedSizes = new Size2[sizes.size()];
        for(int i = 0; i < sizes.size(); ++i) {
            sortedSizes[i] = new Size2(sizes.get(i).getWidth(), sizes.get(i).getHeight());
        }
        return sortedSizes;
    }

    /**
     * 预览可能旋转显示，因此系统分辨率水平和垂直可能对调
     */
    public static boolean isRotated(int cameraOrientation, int deviceRotation) {
        // Example: camera 90 plus device 0 gives 90, so the axes swap; camera 270 plus device 90
        // gives 360, so they do not.
        return (cameraOrientation + deviceRotation) % 180 != 0;
    }

    public static void applyCrop(VideoFrame frame, float scale, Size2 displaySize, int offset) {
        FrameHeader.FrameHeaderBuilder builder = frame.attributes.getHeader().toBuilder();
        // set frame transform
        if (scale != 1.0F) {
            builder.setCropWidth((int) (frame.width * scale));
            builder.setCropHeight((int) (frame.height * scale));
        }

        // Scale and offset are set only for a positive display width whose aspect differs from the
        // frame's by over 0.00001, or for a nonzero offset. Example: frame 1280x720, scale 1,
        // display 720x720, offset 0 gives width scale 0.5625, height scale 1, offset X
        // (1280-720)/1280/2 = 0.21875 and offset Y 0.
        if (displaySize.getWidth() > 0 &&
                (Math.abs(displaySize.getHeight() * 1.0F / displaySize.getWidth() - ((frame.height * 1.0F / frame.width))) > 0.00001F || offset != 0)) {
            builder.setWidthScale((((float) displaySize.getWidth()) / frame.width) / scale);
            builder.setHeightScale((((float) displaySize.getHeight()) / frame.height) / scale);
            builder.setOffsetX((((frame.width - offset) * scale - displaySize.getWidth()) / frame.width) / scale / 2);
            builder.setOffsetY((((frame.height * scale - displaySize.getHeight())) / frame.height) / scale / 2);
        }

        frame.attributes.setHeader(builder.build());
    }

    public static class AreaComparator implements Comparator<Size2> {
        @Override
        public int compare(Size2 left, Size2 right) {
            // Areas are multiplied as long so large sizes cannot overflow int, and signum turns
            // the difference into -1, 0 or 1 for an ascending order.
            return Long.signum((long) left.getWidth() * (long) left.getHeight() -
                    (long) right.getWidth() * (long) right.getHeight());
        }
    }
}
