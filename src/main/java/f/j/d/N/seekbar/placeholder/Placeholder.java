package f.j.d.N.seekbar.placeholder;

/** Posted on the panel's bus when a section changed what the others show. */
public final class Placeholder {
}
