/*
 * Empty marker object whose type alone is the message; it carries no data.
 */
package f.j.d.W.c;

public class PosterClickEvent {

    public PosterClickEvent() {
    }

}
