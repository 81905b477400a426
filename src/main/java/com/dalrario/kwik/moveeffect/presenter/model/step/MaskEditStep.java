/*
 * Edit step whose type is fixed to the mask type.
 */
package com.dalrario.kwik.moveeffect.presenter.model.step;

public class MaskEditStep extends PeldaLiaStep {
    public MaskEditStep(){
        super(TYPE_MASK);
    }
}
