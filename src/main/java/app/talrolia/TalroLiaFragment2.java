/*
 * A grid of Media in which the adapter and the selection listeners share one SelectionState.
 * createAdapter passes that state to VideoPickAdapter, createPresenter builds a MediaListLoader2
 * that reads this fragment's arguments, and addSelectionListener registers listeners on the same
 * state. Once the view exists, the intent params in the arguments decide whether the selection
 * panel shows. When it shows, the list gets extra bottom padding so rows are not hidden behind the
 * panel. Pausing and resuming post an ActivityEnabledHolder over EventBus, carrying false and
 * true.
 */
package app.talrolia;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;

import app.card.base.ItemAdapter;
import app.common.ResourceUtils;
import app.talrolia.adapter.VideoPickAdapter;
import app.ui.callback.MediaSelectListener;
import app.ui.holder.ActivityEnabledHolder;
import app.talrolia.state.SelectionState;
import app.core.data.source.DataSource;

public class TalroLiaFragment2 extends GridMediaFragment<Media> {

    /**
     * Created with the fragment and shared by reference with the adapter, so panelVisible and the
     * listeners added here reach the item presenters.
     */
    public SelectionState selectionState = new SelectionState();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments holding "key_intent_params"; this line and the next use both without
        // a null check.
        TalroLiaIntentParams params = getArguments().getParcelable("key_intent_params");
        int panelHeight = 0;
        // Crop types 1 and 6 show the selection panel below the list.
        if (params.cropType == 1 || params.cropType == 6) {
            panelHeight = ResourceUtils.getDimenPx(R.dimen.image_select_panel_height);
            selectionState.panelVisible = true;
        }
        ViewGroup listView = recyclerView;
        // The panel height is added to the padding already present, so for other crop types
        // panelHeight stays 0 and the padding is unchanged.
        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(),
                listView.getPaddingRight(), listView.getPaddingBottom() + panelHeight);
    }

    @Override
    public ItemAdapter<Media> createAdapter() {
        return new VideoPickAdapter(selectionState);
    }

    @Override
    public DataSource<?, Media> createPresenter() {
        return new MediaListLoader2(this);
    }

    @Override
    public boolean hasOptionalController() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActivityEnabledHolder(getActivity(), false));
    }

    @Override
    public void onResume() {
        super.onResume();
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActivityEnabledHolder(getActivity(), true));
    }

    public void addSelectionListener(MediaSelectListener listener) {
        selectionState.addListener(listener);
    }
}
