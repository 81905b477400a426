package app.draw.stroke.decor;

public interface Interpolator2 {

    /**
     * Combines two packed int colors into one packed color according to ratio.
     */
    int interpolate(int aColor, int bColor, float ratio);
}
