/*
 * A source that supplies a text string on request through getText.
 */
package f.j.d.fa.callback;

public interface TextSource {

    String getText();

}
