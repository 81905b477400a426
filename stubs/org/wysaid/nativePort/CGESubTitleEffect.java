/* Stand-in for wysaid CGE (android-gpuimage-plus) subtitle effects: the effect kinds a text sticker can carry; no native drawing. */
package org.wysaid.nativePort;

public class CGESubTitleEffect {
    public enum EffectType {
        NONE, ROLLING, JUMP, HYPER_COLOR, ENLARGE_WITH_ROTATE, GLOWING, SWING, NEON_FLASH, FLY_IN,
        ENLARGE_IN_TURN, FLASH, TWINKLE, FLIP, SHADOW, FALL, BORDER_CHASE
    }
}
