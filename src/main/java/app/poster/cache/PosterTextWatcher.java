package app.poster.cache;

import android.text.Editable;

import com.dalrario.kwik.poster.widget.PosterLayout;

import app.core.ui.text.SimpleTextWatcher;
import f.j.d.W.f.PosterNode;

/** Keeps a text node's text as typed, or marks the poster layout changed when one of its texts changes. */
public class PosterTextWatcher extends SimpleTextWatcher {
    private final PosterNode node;
    private final PosterLayout layout;

    public PosterTextWatcher(PosterNode node) {
        this.node = node;
        this.layout = null;
    }

    public PosterTextWatcher(PosterLayout layout) {
        this.node = null;
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (node != null) {
            node.mText = text.toString();
        }
        if (layout != null) {
            PosterLayout.setDirty(layout, true);
        }
    }
}
