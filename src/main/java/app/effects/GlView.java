package app.effects;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The GL surface the music effects are drawn on. */
public class GlView extends GLSurfaceView {
    public GlView(Context context) {
        super(context);
    }
}
