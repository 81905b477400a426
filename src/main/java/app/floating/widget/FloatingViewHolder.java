/*
 * Bundles one activity's widget view, positioner and visibility gate.
 */
package app.floating.widget;

import android.view.View;

class FloatingViewHolder {

    WidgetPositioner positioner;

    View view;

    VisibilityGate controller;

}
