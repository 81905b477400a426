/*
 * Callback taking a text string, either alone or with a Runnable; the Runnable variant returns a
 * boolean.
 */
package f.j.d.W.d;

public interface PosterTextCallback {

    void notifyText(String text);

    boolean notifyTextWithAction(String text, Runnable action);

}
