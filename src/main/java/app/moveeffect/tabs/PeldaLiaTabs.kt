/*
 * Registers the editor's ten child views through add, each at position 0, in the order listed.
 */
package app.moveeffect.tabs

class PeldaLiaTabs : BaseTabView() {
    init {
        add(0, ProTab())
        add(0, PlayTab())
        add(0, MotionTab())
        add(0, MaskTabView())
        add(0, PreviousTab())
        add(0, NextTab())
        add(0, SpeedTabView())
        add(0, MotionMaskPanel())
        add(0, ConfirmButtonView())
        add(0, CancelButtonView())
    }
}
