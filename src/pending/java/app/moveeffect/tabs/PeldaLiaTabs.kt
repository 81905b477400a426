package app.moveeffect.tabs

class PeldaLiaTabs : BaseTabView() {
    /**
     * All ten views are registered with the same first argument, 0.
     */
    init {
        addTabView(0, ProTab())
        addTabView(0, PlayTab())
        addTabView(0, MotionTab())
        addTabView(0, MaskTabView())
        addTabView(0, PreviousTab())
        addTabView(0, NextTab())
        addTabView(0, SpeedTabView())
        addTabView(0, MotionMaskPanel())
        addTabView(0, ConfirmButtonView())
        addTabView(0, CancelButtonView())
    }
}
