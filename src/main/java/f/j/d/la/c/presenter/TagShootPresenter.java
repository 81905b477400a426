/*
 * Sets up the shoot button for joining the tag. On bind it sets the icon, attaches a coordinator
 * behavior to the container and installs a click handler. The handler logs the join and shows an
 * error toast when a music activity already exists. Otherwise it opens the module bridge's menu
 * with the tag name and the publish source.
 */
package f.j.d.la.c.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalrario.kwik.module.impl.music.MusicModuleBridge;
import com.dalrario.kwik.module.impl.valvario.ValvaRioModuleBridge;
import com.dalrario.kwik.module.impl.valvario.ValvaRioParams;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.R;
import com.dalrario.kwik.tag.util.TagShootBehavior;
import com.dalrario.kwik.util.ToastUtil;

import app.proxy.ProxyRegistry;
import app.common.ResourceUtils;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import f.j.d.tag.feed.HashTagLogger;

public class TagShootPresenter extends BaseTagPresenter<HashTagIntentParams> {
    public View shootContainer;
    public ImageView shootIcon;

    @Override
    public void onCreate() {
        super.onCreate();
        this.shootContainer = this.findViewById(R.id.shoot_container);
        this.shootIcon = this.findViewById(R.id.shoot_view);
    }

    @Override
    public void onBind(HashTagIntentParams params, TagPageHolder holder) {
        super.onBind(params, holder);
        this.shootIcon.setImageResource(R.drawable.ic_universal_shoot);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) this.shootContainer.getLayoutParams();
        // The behavior goes on the container's CoordinatorLayout params, so the cast holds only
        // while the container's parent is a CoordinatorLayout.
        lp.setBehavior(new TagShootBehavior(this.activity, null));

        this.shootContainer.setOnClickListener(view -> {
            HashTagLogger.logJoinTopic(this.getParams().mTagId, this.getParams().mTagName);
            // Checked before any params are built, so no second flow starts while a music activity
            // exists.
            if (ProxyRegistry.get(MusicModuleBridge.class).existMusicActivity()) {
                ToastUtil.error(ResourceUtils.getFormattedString(R.string.return_to_record));
                return;
            }

            ValvaRioParams _params = new ValvaRioParams();
            _params.entranceSource = "rich_tag";
            // The lambda captures the params passed to this bind, not getParams(), so it uses the
            // values from when the handler was installed.
            _params.hashTag = params.mTagName;
            // An empty publish source leaves the default set by ValvaRioParams in place.
            if (!TextUtils.isEmpty(params.mPublishSource)) {
                _params.publishSource = params.mPublishSource;
            }
            ProxyRegistry.get(ValvaRioModuleBridge.class).showValvaRioMenu(holder.activity.getSupportFragmentManager(), _params);
        });
    }
}
