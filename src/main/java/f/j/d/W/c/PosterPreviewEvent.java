/*
 * Field-less marker; instances differ from other markers only by their class.
 */
package f.j.d.W.c;

public class PosterPreviewEvent {

    public PosterPreviewEvent() {
    }

}
