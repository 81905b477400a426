/*
 * Edit step whose type is fixed to the motion type.
 */
package com.dalrario.kwik.moveeffect.presenter.model.step;

public class MotionEditStep extends PeldaLiaStep {

    public MotionEditStep(){
        super(TYPE_MOTION);
    }
}
