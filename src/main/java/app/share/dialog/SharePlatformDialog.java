/*
 * Bottom-sheet fragment that lets the user pick a share target from a paged grid. It keeps its own
 * copy of the platform list, builds the pager and page indicator from it when its view is created,
 * and passes taps to the OnPlatformClickListener set by the caller. A caller creates it with
 * newInstance, sets the listener, then calls show, which adds the fragment through a plain
 * transaction.
 */
package app.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.common.span.ExpandedBottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.SharePlatformItem;
import com.dalrario.widget.indicator.CustomIndicatorLayout;

import java.util.ArrayList;
import java.util.List;

public class SharePlatformDialog extends BottomSheetDialogFragment {

    /**
     * Held only in this field and not in fragment arguments, so an instance recreated by the
     * system starts empty and onCreate dismisses it.
     */
    public List<SharePlatformItem> platforms = new ArrayList<>();

    public OnPlatformClickListener listener;

    public static SharePlatformDialog newInstance(List<SharePlatformItem> items) {
        SharePlatformDialog dialog = new SharePlatformDialog();
        dialog.setPlatforms(items);
        return dialog;
    }

    public final void setPlatforms(List<SharePlatformItem> items) {
        platforms.clear();
        platforms.addAll(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes the sheet when there is no platform to offer.
        if (platforms.isEmpty()) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the custom bottom-sheet dialog class with the detail bottom-sheet theme in place
        // of the default dialog.
        return new ExpandedBottomSheetDialog(getContext(), R.style.Theme_Detail_BottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View container_view = inflater.inflate(R.layout.share_platform_dialog_fragment, container, false);
        initViews(container_view);
        return container_view;
    }

    public final void initViews(View parent) {
        ViewPager pager = parent.findViewById(R.id.view_pager);
        PlatformPagerAdapter pagerAdapter = new PlatformPagerAdapter(this);
        pagerAdapter.setPlatforms(platforms);
        pager.setAdapter(pagerAdapter);
        CustomIndicatorLayout pageIndicator = parent.findViewById(R.id.page_indicator);
        // Starts on the first page; the listener added next moves the indicator as pages change.
        pageIndicator.setPageIndex(0);
        pager.addOnPageChangeListener(new IndicatorPageListener(this, pageIndicator));
        // One page or none needs no indicator; INVISIBLE keeps the indicator's space in the
        // layout, unlike GONE.
        if (pagerAdapter.getCount() > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setItemCount(pagerAdapter.getCount());
        } else {
            pageIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Uses commit(), so calling show after the host's state has been saved throws
        // IllegalStateException.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    public void setListener(OnPlatformClickListener listener) {
        this.listener = listener;
    }

    public OnPlatformClickListener getListener() {
        return listener;
    }

    /**
     * The position passed is the index inside the tapped page's grid, not in the full list.
     */
    public interface OnPlatformClickListener {
        void onPlatformSelected(SharePlatformItem value, int position);
    }
}
