/*
 * Computes mosaic panel heights in pixels from dimension resources: the operation row alone, or
 * the operation and thumbnail rows plus progress rows. Progress rows count one per item up to two,
 * and two and a half for three or more.
 */
package f.j.d.k.b.e.layout;

import com.dalrario.kwik.edit.R;

import app.common.ResourceUtils;

public final class MosaicPanelLayout {

    public static int getFullPanelHeight() {
        return (int) (ResourceUtils.getDimenPx(R.dimen.video_mosaic_operation_layout_height) + ResourceUtils.getDimenPx(R.dimen.video_mosaic_thumbnail_layout_height) + (ResourceUtils.getDimenPx(R.dimen.video_mosaic_progress_layout_height) * 2.5f));
    }

    public static int computePanelHeight(int itemCount, boolean operationOnly) {
        if (operationOnly) {
            return ResourceUtils.getDimenPx(R.dimen.video_mosaic_operation_layout_height);
        }
        int dimenPx = ResourceUtils.getDimenPx(R.dimen.video_mosaic_operation_layout_height) + ResourceUtils.getDimenPx(R.dimen.video_mosaic_thumbnail_layout_height);
        // With a progress row of 40 px, zero items add nothing, one adds 40, two add 80, and three
        // or more add 100, matching getFullPanelHeight.
        if (itemCount <= 2) {
            return (ResourceUtils.getDimenPx(R.dimen.video_mosaic_progress_layout_height) * itemCount) + dimenPx;
        }
        return (int) (dimenPx + (ResourceUtils.getDimenPx(R.dimen.video_mosaic_progress_layout_height) * 2.5f));
    }
}
