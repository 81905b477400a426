/* Stand-in for wysaid CGE (android-gpuimage-plus) move-image effect: keeps its settings and points; renders nothing (no GL natives). */
package org.wysaid.nativePort;

import java.util.ArrayList;
import java.util.List;

public class CGEMoveEffectWrapper {
    private final List<Point> points = new ArrayList<>();
    private int width;
    private int height;
    private float borderWidth;
    private boolean meshEnabled;
    private boolean debugLog;
    private final float[] meshColor = new float[4];
    private long frameTime;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void setMeshEnable(boolean enabled) {
        this.meshEnabled = enabled;
    }

    public void setMeshColor(float r, float g, float b, float a) {
        meshColor[0] = r;
        meshColor[1] = g;
        meshColor[2] = b;
        meshColor[3] = a;
    }

    public void setMovePoint(List<Point> movePoints) {
        points.clear();
        points.addAll(movePoints);
    }

    public void setEmptyPoints() {
        points.clear();
    }

    public void setFrameTime(long frameTime) {
        this.frameTime = frameTime;
    }

    public void release() {
        points.clear();
    }

    /**
     * This stub draws nothing and leaves targetFbo as it was, since it has no GL natives, unlike
     * the CGE wrapper, which renders the moved image there.
     */
    public void render(double time, int sourceTexture, int sourceFbo, int targetFbo) {
    }

    public static class Point {
        public final float fromX;
        public final float fromY;
        public final float toX;
        public final float toY;

        public Point(int fromX, int fromY, int toX, int toY) {
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        @Override
        public String toString() {
            return "Point(" + fromX + ", " + fromY + " -> " + toX + ", " + toY + ")";
        }
    }
}
