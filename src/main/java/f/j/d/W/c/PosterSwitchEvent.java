/*
 * Carries no fields, so receivers can tell it apart only by its type.
 */
package f.j.d.W.c;

public class PosterSwitchEvent {

    public PosterSwitchEvent() {
    }

}
