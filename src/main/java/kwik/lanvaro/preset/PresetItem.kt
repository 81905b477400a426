/*
 * Gson-serializable preset entry that pairs a cover resource id with an optional AveePresetType
 * and a replaceable flag. Equality and hash use only the preset type, so two items with different
 * covers but the same type compare equal. This is what lets a list indexOf lookup find the
 * selected preset.
 */
package kwik.lanvaro.preset

import com.google.gson.annotations.SerializedName
import com.kwai.avee.facemagic.AveePreset
import java.util.Objects

class PresetItem(
    @JvmField @field:SerializedName(value = "cover") val mResId: Int,
    @JvmField @field:SerializedName(value = "aveePresetType") val mAveePresetType: AveePreset.AveePresetType?,
    @JvmField @field:SerializedName(value = "replaceable") val mReplaceable: Boolean
) {

    constructor(resId: Int, aveePresetType: AveePreset.AveePresetType?) : this(
        resId,
        aveePresetType,
        false
    ) {
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PresetItem) return false
        return mAveePresetType == o.mAveePresetType
    }

    override fun hashCode(): Int {
        return Objects.hash(mAveePresetType)
    }

    override fun toString(): String {
        return if (mAveePresetType != null) {
            mAveePresetType.name
        } else ""
    }
}
