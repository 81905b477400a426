/*
 * Placeholder manager for recycler pages that places the empty and error tips at the top center of
 * tips_root, with 72dp of top padding. The error view also gets a retry button that refreshes the
 * host, and a tinted disconnected-network icon. tips_root must be a LinearLayout, because both
 * methods cast it to one.
 */
package app.music.tips;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrario.kwik.music.R;

import app.page.BaseRecyclerFragment;
import app.sheet.PlaceholderManager;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class NetworkErrorTips extends PlaceholderManager {
    /**
     * Converted to pixels once, when the class loads, with the density in effect at that time.
     */
    public static final int tipsPadding = DensityUtils.dpToPx(72f);

    public NetworkErrorTips(BaseRecyclerFragment host) {
        super(host);
    }

    @Override
    public void onEmptyViewCreated(View view) {
        super.onEmptyViewCreated(view);

        LinearLayout root = (LinearLayout) view.findViewById(R.id.tips_root);
        root.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        root.setPadding(0, tipsPadding, 0, 0);
    }

    @Override
    public void onErrorViewCreated(View view) {
        super.onErrorViewCreated(view);

        LinearLayout root = (LinearLayout) view.findViewById(R.id.tips_root);
        root.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        root.setPadding(0, tipsPadding, 0, 0);

        // Retry reloads the host fragment's list.
        root.findViewById(R.id.retry_btn).setOnClickListener(v -> host.refresh());

        ImageView statusImg = (ImageView) root.findViewById(R.id.icon);
        statusImg.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_wifi_disconnected, R.color.color_000000_alpha_12));
    }
}
