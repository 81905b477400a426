/*
 * Builds a drawable from a saved action, or turns an action into a region-overlay entry whose
 * rectangle is given as left, top, width and height fractions and whose timing is shifted into a
 * clip.
 */
package app.mosaic;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.mosaic.MosaicAction;
import com.dalrario.util.DoubleTimeUnit;

import app.player.RegionOverlayFilter;

public final class MosaicDrawableFactory {
    public static MosaicDrawable create(MosaicAction action, int viewWidth, int viewHeight) {
        return action == null ? null : new MosaicDrawable(viewWidth, viewHeight, action);
    }

    // Maps the action's times into the clipped range (if any) and pads them by 0.1s.
    public static RegionOverlayFilter.RegionEntry toClipAction(MosaicAction action, VideoClipResult result) {
        double start;
        double end;
        if(result != null) {
            // Clip bounds arrive in milliseconds and are converted to seconds, the unit the
            // action's times are compared in.
            double clipStart = DoubleTimeUnit.MILLISECONDS.toSeconds(result.mClipStartTime);
            double clipEnd = DoubleTimeUnit.MILLISECONDS.toSeconds(result.mClipEndTime);
            if(clipEnd <= action.mStartTime) {
                return null;
            }

            double clipDuration = clipEnd - clipStart;
            end = action.mEndTime - clipStart;
            // For example, a 2000 to 8000ms clip and a 3s to 10s action give start 1 and an end
            // clamped to 6, later padded to 0.9 and 6.1.
            start = Math.min(Math.max(action.mStartTime - clipStart, 0), clipDuration);
            end = Math.min(Math.max(end, 0), clipDuration);
            // An action that ends before the clip starts clamps both times to zero and is dropped.
            if(start <= 0 && end <= 0) {
                return null;
            }
        }
        else {
            start = action.mStartTime;
            end = action.mEndTime;
        }

        if(start > 0) {
            start -= 0.1;
        }

        end += 0.1;
        RegionOverlayFilter.RegionEntry entry = new RegionOverlayFilter.RegionEntry();
        entry.regionId = action.mId;
        entry.start = start;
        entry.duration = end - start;
        RegionOverlayFilter.Region2 region = new RegionOverlayFilter.Region2();
        // A center of 0.5 and a width of 0.2 give left 0.4.
        region.left = action.mCenterXRatio - action.mMosaicWidthRatio / 2f;
        region.width = action.mMosaicWidthRatio;
        region.top = action.mCenterYRatio - action.mMosaicHeightRatio / 2f;
        region.height = action.mMosaicHeightRatio;
        entry.region = region;
        return entry;
    }
}
