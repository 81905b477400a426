/*
 * Holds one face-deformation setting: a mode picked from the nested enum of facial features,
 * paired with a float amount.
 */
package com.dalrario.kwik.camerasdk.model;

public class DeformItem {
    public DeformMode mode;
    public float value;

    public enum DeformMode {
        DeformMode_EyeDistance, DeformMode_EyeSizeX, DeformMode_EyeSizeY,
        DeformMode_MouthSizeX, DeformMode_MouthSizeY, DeformMode_Canthus,
        DeformMode_ThinFace, DeformMode_CutFace, DeformMode_TinyFace, DeformMode_Jaw,
        DeformMode_ThinNose, DeformMode_LongNose, DeformMode_Forehead
    }
}
