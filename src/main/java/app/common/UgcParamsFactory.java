/*
 * Creates UgcParams marked as having a UGC sound and authored under the current user's name; the
 * other fields keep their defaults.
 */
package app.common;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;

/**
 * 创建 UgcParams
 */
public final class UgcParamsFactory {

    public static UgcParams createUgcParams() {
        UgcParams ugcParams = new UgcParams();
        ugcParams.mHasUgcSound = true;
        ugcParams.mSoundAuthorName = Me.getInstance().getUserName();
        return ugcParams;
    }
}
