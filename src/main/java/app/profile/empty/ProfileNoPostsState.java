/*
 * Placeholder for a profile's posts list that creates its view once and attaches it as a footer of
 * the host's wrapper adapter. For a private profile it shows a lock icon with the private-account
 * message. Otherwise it shows a post icon with either a post-video prompt and button or a bare
 * no-posts title. showEmpty expands the footer to WRAP_CONTENT and rebinds its content. hideEmpty
 * collapses it to height 0 and GONE, and showLoading only hides the empty and error states.
 */
package app.profile.empty;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.R;
import com.dalrario.kwik.module.impl.valvario.ValvaRioModuleBridge;
import com.dalrario.kwik.module.impl.valvario.ValvaRioParams;

import app.core.bridge.context.AppContext;
import app.page.BaseRecyclerFragment;
import app.proxy.ProxyRegistry;
import app.event.stats.ProfileStats;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class ProfileNoPostsState extends EmptyStateTips {
    public View view;

    public boolean isPrivate;
    public boolean showPostAction;

    public ProfileNoPostsState(BaseRecyclerFragment host, boolean showPostAction) {
        // The base content is left empty; bindContent supplies every icon and text shown here.
        super(host, null, "", "", "", null);
        this.showPostAction = showPostAction;
    }

    // creates the placeholder once, adds it to the list and keeps it hidden
    private void ensureView() {
        // After the first call this returns early, which keeps a single footer in the adapter.
        if (view != null) return;

        view = createEmptyView(host.getRecyclerView());
        bindContent();
        host.getWrapperAdapter().addFooterView(view);
        // The footer is added collapsed and stays hidden until showEmpty is called.
        hideEmpty();
    }

    public void bindContent() {
        // This is safe from looping because ensureView sets view before it calls bindContent.
        if (view == null) {
            ensureView();
        }

        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        if (isPrivate) {
            icon.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_lock,
                    R.color.color_000000_alpha_12));

        } else {
            icon.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_post,
                    R.color.color_000000_alpha_12));
        }

        TextView title = view.findViewById(R.id.title);
        TextView desc = view.findViewById(R.id.description);

        if (isPrivate) {
            title.setText(R.string.private_account);
            desc.setText(R.string.private_account_no_post_desc);
        } else {
            if (showPostAction) {
                title.setText(R.string.no_post_title);
                desc.setText(R.string.no_post_content);
            } else {
                title.setText(R.string.no_posts);
                // The description is given empty text but is still made visible below, so it keeps
                // its place in the layout.
                desc.setText("");
            }
        }

        // Both text views are forced visible, regardless of any earlier visibility.
        title.setVisibility(View.VISIBLE);
        desc.setVisibility(View.VISIBLE);

        TextView jumpTv = view.findViewById(R.id.jump_tv);
        if (showPostAction) {
            jumpTv.setVisibility(View.VISIBLE);
            jumpTv.setText(R.string.post_video);
            // The click fetches the fragment manager of the activity current at click time, opens
            // the post menu with entranceSource "profile", and logs the camera entry.
            jumpTv.setOnClickListener(view1 -> {
                FragmentManager manager = AppContext.getCurrentActivity().getSupportFragmentManager();
                ValvaRioParams params = new ValvaRioParams();
                params.entranceSource = "profile";
                ProxyRegistry.get(ValvaRioModuleBridge.class)
                        .showValvaRioMenu(manager, params);
                ProfileStats.enterCamera();
            });
        } else {
            jumpTv.setVisibility(View.GONE);
        }

        LinearLayout root = view.findViewById(R.id.tips_root);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // A fixed top offset of 29 dp, converted to pixels, replaces the base class's centered or
        // topPadding layout.
        root.setPadding(0, DensityUtils.dpToPx(29.0F), 0, 0);
    }

    @Override
    public View createLoadingView(ViewGroup parent) {
        // The returned blank View means no spinner is drawn while loading.
        return new View(host.getContext());
    }

    @Override
    public void hideEmpty() {
        if (view == null) return;

        // The height is changed only if the footer already has layout params; the visibility is
        // changed in either case.
        if (view.getLayoutParams() != null) {
            view.getLayoutParams().height = 0;
        }
        view.setVisibility(View.GONE);
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    @Override
    public void showEmpty() {
        // The loading state is hidden first so the two states never overlap.
        hideLoading();
        ensureView();
        if (view.getLayoutParams() != null) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Rebinding on each show applies the current values of isPrivate and showPostAction.
        bindContent();
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(boolean reload) {
        // This shows no loading view; it just hides the empty and error states.
        hideEmpty();
        hideError();
    }
}
