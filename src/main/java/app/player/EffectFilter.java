package app.player;

import com.kwai.video.editorsdk2.ExternalFilterInitParams;
import com.kwai.video.editorsdk2.ExternalFilterRequest;
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;
import com.kwai.video.editorsdk2.ExternalFilterResult;

import org.wysaid.nativePort.CGEMoveEffectWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the move-image effect over each frame: the image's points move from where they were to
 * where they were dragged, up to the frame time. While editing, the effect shows as it stands at
 * the frame time instead of following playback.
 */
public class EffectFilter extends ExternalFilterRequestListenerV2 {

    public static class Builder {
        public boolean moveMesh;
        public int width;
        public int height;
        public List<CGEMoveEffectWrapper.Point> points = new ArrayList<>();
        public double frameTime;
    }

    private final CGEMoveEffectWrapper wrapper = new CGEMoveEffectWrapper();
    private boolean enabled = true;
    private boolean editing;
    private double frameTime;

    public EffectFilter(Builder builder) {
        if (builder != null) {
            wrapper.setSize(builder.width, builder.height);
            wrapper.setMeshEnable(builder.moveMesh);
            setPoints(builder.points);
            frameTime = builder.frameTime;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPoints(List<CGEMoveEffectWrapper.Point> points) {
        if (points == null) {
            wrapper.setEmptyPoints();
        } else {
            wrapper.setMovePoint(points);
        }
    }

    public void setFrameTime(double frameTime) {
        this.frameTime = frameTime;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    @Override
    public void init(ExternalFilterInitParams params) {
    }

    @Override
    public ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request) {
        if (enabled && request.frameData.length > 0) {
            double time = editing ? frameTime : Math.min(request.renderPos, frameTime);
            wrapper.render(time, request.frameData[0].texture, 0, request.targetFbo);
        }
        return new ExternalFilterResult();
    }
}
