/*
 * Static handlers whose empty bodies let a listener pass a change on without any effect; both
 * ignore their arguments and return at once.
 */
package app.text.edit.select;

// No-op handlers shared by SelectionListener implementations.
public final class SelectionCallbacks {
    public static void onLabelChanged(TextSelectionController.SelectionListener listener, int oldIndex, int index) {}

    public static void onAnimationChanged(TextSelectionController.SelectionListener listener, int oldIndex, int index) {}
}
