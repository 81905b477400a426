/*
 * Callback through which the effect list reports the position of a tapped row.
 */
package app.text.edit.select;

public interface EffectClickListener {
    void onEffectClick(int position);
}
