/*
 * Shows a horizontal, edge-faded list of share platforms whose adapter comes from
 * ShareModuleBridge. The platform the user picks is saved in PublishPrefs, where PostItemPresenter
 * reads it to decide whether to share after upload.
 */
package app.publish.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.module.impl.share.ShareModuleBridge;
import com.dalrario.kwik.publish.R;

import app.bridge.PublishPrefs;
import app.card.base.ItemAdapter;
import app.proxy.ProxyRegistry;
import app.ui.decoration.SpacingDecoration;
import app.util.DensityUtils;
import publish.draft.PublishDraft;
import publish.location.context.PublishCallerContext;

public final class SharePlatformsPresenter extends PublishBasePresenter {
    /**
     * Fade edge length, item gap and edge padding, each converted from dp to pixels once at class
     * load.
     */
    public static final int fadeLength = DensityUtils.dpToPx(24.0F);
    public static final int itemSpacing = DensityUtils.dpToPx(22.0F);
    public static final int edgePadding = DensityUtils.dpToPx(16.0F);

    public RecyclerView platformsView;

    @Override
    public void initViews() {
        super.initViews();
        platformsView = findViewById(R.id.share_platforms_layout);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // Item presenters are released while the adapter is still attached, then the adapter is
        // cleared.
        if (platformsView.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) platformsView.getAdapter()).releasePresenters();
        }
        platformsView.setAdapter(null);
    }

    @Override
    public void bindData(PublishDraft data, PublishCallerContext context) {
        super.bindData(data, context);
        platformsView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        platformsView.addItemDecoration(new SpacingDecoration(0, itemSpacing, edgePadding));
        platformsView.setFadingEdgeLength(fadeLength);
        platformsView.setHorizontalFadingEdgeEnabled(true);
        // The adapter starts from the last saved platform id and saves each new choice through
        // PublishPrefs::setLastSharePlatformId.
        platformsView.setAdapter(ProxyRegistry.get(ShareModuleBridge.class).createPublishShareAdapter(PublishPrefs.getLastSharePlatformId(), PublishPrefs::setLastSharePlatformId));
    }
}
