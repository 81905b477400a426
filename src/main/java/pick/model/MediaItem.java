/*
 * Plain data holder for one picked media with its crop offset, scale, rotation and a selected
 * flag.
 */
package pick.model;

import com.dalrario.kwik.model.PickedMedia;

public class MediaItem {
    public PickedMedia media;
    public float cropX;
    public float cropY;
    public float scale;
    public float rotation;
    public boolean selected;
}
