package app.floating.widget;

import android.view.View;

import java.util.BitSet;

/**
 * Keeps the view GONE while any flag is set and VISIBLE only once every flag is cleared.
 */
public class VisibilityGate {
    public final View view;

    public final BitSet flags;

    public VisibilityGate(View view) {
        this.view = view;
        flags = new BitSet();
    }

    /**
     * clear true removes the flag and false sets it. Repeating either call leaves the state
     * unchanged.
     */
    public void setFlag(boolean clear, int flag) {
        if (clear) {
            flags.clear(flag);
        } else {
            flags.set(flag);
        }
        if (flags.cardinality() > 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
