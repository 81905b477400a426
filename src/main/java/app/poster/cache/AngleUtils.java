/*
 * Computes the angle of the line from a center point to another point in screen coordinates, where
 * y grows downward, so a point above the center gives 0 to 180 degrees. The second method
 * subtracts two such angles without wrapping the result.
 */
package app.poster.cache;

public final class AngleUtils {

    /**
     * 根据两点坐标计算这两点连线与平行于x轴形成的角度
     * 角度区间[0, 360)，即水平向右是0度，顶部垂直向上是90度，底部垂直向下是270度
     *
     * @param cx1 中心点x
     * @param cy1 中心点y
     * @param px1 指定点x
     * @param py1 指定点y
     */
    public static double angleOf(float cx1, float cy1, float px1, float py1) {
        double tmpDegree = 0;
        // The quadrant is chosen from the signs of dx and dy, and atan of the absolute slope is
        // folded into [0, 360). For example, center (0,0) and point (-1,-1) is left and above, so
        // 180 - 45 = 135. A point directly right, or equal to the center, keeps 0.
        if (cx1 < px1) {
            if (cy1 > py1) {
                tmpDegree = Math.atan((cy1 - py1) * 1.0 / (px1 - cx1)) / Math.PI * 180;
            } else if (cy1 < py1) {
                tmpDegree = 360 - Math.atan((py1 - cy1) * 1.0 / (px1 - cx1)) / Math.PI * 180;
            }
        } else if (cx1 > px1) {
            if (cy1 > py1) {
                tmpDegree = 180 - Math.atan((cy1 - py1) * 1.0 / (cx1 - px1)) / Math.PI * 180;
            } else if (cy1 < py1) {
                tmpDegree = 180 + Math.atan((py1 - cy1) * 1.0 / (cx1 - px1)) / Math.PI * 180;
            } else {
                tmpDegree = 180;
            }
        } else {
            if (cy1 > py1) {
                tmpDegree = 90;
            } else if (cy1 < py1) {
                tmpDegree = 270;
            }
        }
        return tmpDegree;
    }

    /**
     * 传入两组点坐标，分别计算出角度，然后返回两个角度的差值
     * 差值不一定在0到360之间，可能为负值
     * 其实就是第二组坐标点的旋转角度减去第一组坐标点的旋转角度
     */
    public static double angleDifference(float cx1, float cy1, float px1, float py1, float cx2, float cy2, float px2, float py2) {
        double d1 = angleOf(cx1, cy1, px1, py1);
        double d2 = angleOf(cx2, cy2, px2, py2);
        // No wrapping is done: d1 = 350 and d2 = 10 give -340, not 20.
        return d2 - d1;
    }
}
