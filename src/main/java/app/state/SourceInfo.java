/*
 * Pairs a listening fragment with a label; the one-argument constructor uses an empty label.
 */
package app.state;

import app.sheet.ListeningBaseFragment;

public class SourceInfo {

    public final ListeningBaseFragment source;

    public final String label;

    public SourceInfo(ListeningBaseFragment source) {
        this(source, "");
    }

    public SourceInfo(ListeningBaseFragment source, String label) {
        this.source = source;
        this.label = label;
    }
}
