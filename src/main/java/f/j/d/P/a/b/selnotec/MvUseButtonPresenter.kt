/*
 * Styles the use button and wires its surrounding layout to open the current template through the
 * module bridge.
 */
package f.j.d.P.a.b.selnotec

import android.widget.TextView
import app.card.base.PresenterViewHolder
import app.beldemex.holder.BeldeMexBaseHolder
import app.mv.library.LibraryItem
import app.common.ResourceUtils
import app.ui.drawable.DrawableFactory
import app.util.DensityUtils
import com.dalrario.kwik.beldemex.R
import com.dalrario.widget.ShadowLayout

class MvUseButtonPresenter : BeldeMexBaseHolder() {

    private lateinit var useView: TextView
    
    private lateinit var useLayout: ShadowLayout

    override fun onCreate() {
        super.onCreate()
        useView = findViewById(R.id.use_view)
        useLayout = findViewById(R.id.use_layout)
    }

    override fun onBind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.onBind(model, callerContext)
        // Background and text color are applied only while isBound() is false; otherwise the
        // earlier styling stays.
        if (!isBound()) {
            useView.background = DrawableFactory.createArcDrawableBasic(R.color.color_ff6000, cornerRadius)
            useView.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color))
        }
        // A new listener replaces the old one on every bind; it reads the template and params when
        // clicked, not when bound.
        useLayout.setOnClickListener(UseClickListener(this))
    }

    /** 供UseClickListener读取当前模板 */
    internal fun currentTemplate() = template

    /** 供UseClickListener读取透传参数 */
    internal fun currentPassThroughParams() = getPassThroughParams()

    companion object {
        // 13dp converted to pixels once, when the companion is first loaded.
        private val cornerRadius = DensityUtils.dpToPx(13f)
    }
}
