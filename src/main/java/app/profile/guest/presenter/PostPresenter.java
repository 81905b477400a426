/*
 * Shows a horizontal list of recommended users inside the profile header. initRecycler sets up the
 * layout manager, animator and spacing on bind. A list arrives through bindData, either directly
 * or when a PymkResultEvent rebinds with its result. Each such bind creates a RecommendReporter
 * attached to the recycler and renders the users through a RecommendAdapter. On unbind the
 * reporter detaches, the adapter's presenters are released, the adapter is cleared and the
 * EventBus subscription ends.
 */
package app.profile.guest.presenter;

import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.profile.R;

import app.feed.model.UserWorks;
import app.feed.response.RecommendUserResponse;
import app.card.base.ItemAdapter;
import app.cache.RecommendReporter;
import app.cache.list.RecommendAdapter;
import app.cache.list.ScrollPageListener;
import app.cache.list.SpacingDecoration;
import app.presenter.BasePresenter;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostPresenter extends BasePresenter<Object, Object> {
    public RecyclerView recyclerView;
    public SpacingDecoration itemDecoration;
    /**
     * Set through setUser. Result events for other users are not rendered, and this user's id
     * becomes the reporter's page id.
     */
    public QUser user;
    /**
     * Created per bound response and shared with that response's adapter. It stays null until the
     * first bind with data, which skips the reporting in onEvent.
     */
    public RecommendReporter loader;

    @Override
    public void onBind() {
        super.onBind();
        initRecycler();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (loader != null) {
            loader.detach(null, recyclerView);
        }

        // The presenters are released before the adapter is cleared, while the adapter is still
        // reachable.
        if (recyclerView.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) recyclerView.getAdapter()).releasePresenters();
        }
        recyclerView.setAdapter(null);
        EventBus.getDefault().unregister(this);
        Log.i("memoryLeak", "GuestProfilePymkPresenter: onDestroy");
    }

    public final void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.list_recommend_user);

        // Removing the previous decoration keeps spacing from piling up when initRecycler runs
        // again on the same recycler.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new SpacingDecoration(DensityUtils.dpToPx(8.0F));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.addItemDecoration(itemDecoration);

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(layoutManager);

    }

    public final void renderRecommendList(RecommendUserResponse response) {
        // Null entries and entries without a user are skipped; for example, three items with one
        // missing user render two cards.
        List<UserWorks> userWorksList = response.getItems();
        List recommendUsers = new ArrayList<>();
        for (UserWorks userWorks : userWorksList) {
            if (userWorks == null || userWorks.mUser == null) {
                continue;
            }

            recommendUsers.add(userWorks.mUser);
        }

        RecommendAdapter adapter = new RecommendAdapter(1, response.mPrsid, loader);
        adapter.setItems(recommendUsers);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object model, Object callerContext) {
        super.bindData(model, callerContext);
        RecommendUserResponse response;
        // Both model and callerContext must be non-null. A bind with either one null keeps the
        // previous list and reporter.
        if(model != null && callerContext != null){
            response = (RecommendUserResponse) model;

            // Each response gets a fresh reporter tied to its mPrsid, attached before the adapter
            // that uses it is set.
            loader = new RecommendReporter(2, response.mPrsid, new ScrollPageListener<>());
            loader.attach(null, recyclerView);
            renderRecommendList(response);
        }
    }

    public void setUser(QUser user) {
        this.user = user;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PymkTogglePresenter.PymkResultEvent event) {
        // Only results for this profile's user are rendered. A null result means the panel
        // reopened with an earlier list, so the current list stays. Once a loader exists, a page
        // exit is reported for every event, tagged with the toggle source and this user's id.
        if (event.user.equals(user)) {
            if(event.result != null){
                bind(event.result, getCallerContext());
            }
        }
        if (loader != null) {
            loader.setExtraId(event.source);
            // Reads this presenter's user, so setUser must have run before any loader exists.
            loader.setPageId(user.getUserId());
            loader.reportPageExit();
        }
    }
}
