/*
 * Shows the list of users matched from contacts. ContactsLoader starts from
 * LoadingRequest.loadContacts, which is given recommendReasons, turns the result into encrypted
 * parameters and sends them to matchContacts, then maps the reply to ContactsUserResponse and
 * stores the user count in AppPreferences. Any failure in that chain becomes a ContactsEmptyError
 * carrying the contacts_err text, and onError rewraps it as a KwaiException before the base list
 * handles it. EventBus registration lasts as long as the view, and RecommendReasonHolder builds
 * each user's reason line from recommendReasons or the user's extra info.
 */
package com.dalrario.kwik.platformfriends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.dalrario.kwik.R;
import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.retrofit.model.KwaiException;

import org.greenrobot.eventbus.EventBus;

import app.bridge.AppPreferences;
import app.net.api.ApiClient;
import app.net.paging.PagedResponseHandler;
import app.card.base.PresenterViewHolder;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.page.state.EmptyStatePresenter;
import app.common.EncryptedParamsProvider;
import app.common.LoadingRequest;
import app.common.ResourceUtils;
import f.j.d.friends.ContactsListPresenter;
import f.j.d.friends.UserListFragment;
import app.feed.response.ContactsUserResponse;
import app.profile.empty.EmptyStateTips;
import app.ui.drawable.DrawableFactory;
import app.network.ResponseMapper;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Map;

public class ContactsListFragment extends UserListFragment {
    /**
     * Keyed by contact key. It is passed to LoadingRequest.loadContacts and read by
     * RecommendReasonHolder, where a missing key hides the reason line.
     */
    public final Map<String, String> recommendReasons = new ArrayMap<>();

    public DesignActionBar actionBar;


    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ItemAdapter<QUser> createAdapter() {
        return new ContactsListPresenter(this);
    }

    @Override
    public EmptyStatePresenter createStateView() {
        String noContactToastText = getString(R.string.explore_friend_no_contact_friend);
        // The empty state shows the no-contact text under a person placeholder tinted with
        // color_000000_alpha_12, and the other arguments are left empty or null.
        return new EmptyStateTips(this, DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_person, R.color.color_000000_alpha_12), noContactToastText, "", "", null);
    }


    @Override
    public void onDestroyView() {
        // EventBus throws if the same subscriber registers twice, so this unregister must run
        // before the next onCreateView registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before super.onCreateView. Paired with the EventBus call in onDestroyView().
        EventBus.getDefault().register(this);

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The layout from super.onCreateView must contain design_actionbar, because the cast
        // result is used without a null check.
        actionBar = (DesignActionBar) view.findViewById(R.id.design_actionbar);
        actionBar.setTitleRes(R.string.contacts_friends);

        return view;
    }


    public class RecommendReasonHolder extends BaseViewHolder<QUser> {

        public TextView reasonView;

        @Override
        public void onCreate() {
            super.onCreate();
            reasonView = (TextView) getView().findViewById(R.id.text);
        }

        @Override
        public void onBind(QUser qUser, PresenterViewHolder.HolderState holderState) {
            super.onBind(qUser, holderState);

            // A reason is shown only when the user has a contact key with an entry in
            // recommendReasons; otherwise the view is set to GONE.
            if (!TextUtils.isEmpty(qUser.getContactKey())
                    && recommendReasons != null
                    && recommendReasons.get(qUser.getContactKey()) != null) {

                // With extra info, its mRecommendReason is shown in place of the map entry, so the
                // map entry only decides whether anything appears.
                if (qUser.getExtraInfo() != null) {
                    String info = qUser.getExtraInfo().mRecommendReason;

                    if (!TextUtils.isEmpty(qUser.getExtraInfo().mOpenUserName)) {
                        String openUserNick = LoadingRequest.formatOpenUserName(qUser.getExtraInfo().mOpenUserName);
                        if (!TextUtils.isEmpty(openUserNick)) {
                            // Example: reason "R" and formatted open name "N" give "R: N", and an
                            // empty formatted name leaves the reason as it is.
                            info = info + ": " + openUserNick;
                        }
                    }
                    reasonView.setText(info);
                } else {
                    String contactText = ResourceUtils.getFormattedString(R.string.explore_friend_contact_friend, new Object[0]);
                    // Without extra info, the formatted contact-friend prefix is joined straight
                    // to the map's reason, with no separator.
                    reasonView.setText(contactText + recommendReasons.get(qUser.getContactKey()));
                }

                reasonView.setVisibility(View.VISIBLE);
            } else {
                reasonView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public PagedResponseHandler<?, QUser> createPresenter() {
        return new ContactsLoader();
    }

    @Override
    public void onError(boolean useCache, Throwable error) {
        // Only ContactsEmptyError is rewrapped: its message becomes the error text of an
        // ApiResponse that has zero codes and null data, inside a KwaiException.
        if (error instanceof ContactsEmptyError) {
            //wrap to KwaiException
            ApiResponse<Object> response = new ApiResponse<>(null, 0, error.getMessage(), null, 0L, 0L);
            error = new KwaiException(response);
            super.onError(useCache, error);
        } else {
            super.onError(useCache, error);
        }
    }


    private class ContactsLoader extends PagedResponseHandler<ContactsUserResponse, QUser> {

        @Override
        public Observable<ContactsUserResponse> createObservable() {

            // Each stage starts from the previous one's emission: contacts, then encrypted params,
            // then the matchContacts call, then ResponseMapper turning the ApiResponse into
            // ContactsUserResponse.
            return LoadingRequest.loadContacts(recommendReasons, false).flatMap(EncryptedParamsProvider::buildEncryptedParams)
                    .flatMap(new Function<Map<String, Object>, ObservableSource<ApiResponse<ContactsUserResponse>>>() {
                        @Override
                        public ObservableSource<ApiResponse<ContactsUserResponse>>
                        apply(Map<String, Object> stringObjectMap) throws Exception {
                            return ApiClient.getApiService().matchContacts(stringObjectMap);
                        }
                    })
                    .map(new ResponseMapper<ContactsUserResponse>())
                    .onErrorResumeNext(throwable -> {
                        // Replaces every upstream error, from loading, encryption, network or
                        // mapping, with the same ContactsEmptyError, so the original cause is
                        // dropped.
                        return Observable.error(new ContactsEmptyError(ContactsListFragment.this.getString(R.string.contacts_err)));
                    })
                    .doOnNext(response -> {
                        // Runs after the error handler, so the stored count changes only on a
                        // successful reply that has a user list; an empty list stores 0.
                        if (response != null && response.mUsers != null) {
                            AppPreferences.setContactFriendsNum(response.mUsers.size());
                        }
                    });
        }
    }

    public static class ContactsEmptyError extends Exception {

        public ContactsEmptyError(String message) {
            super(message);
        }
    }

    @Override
    public String getUserDescription(QUser user) {
        // A null user falls back to the base description; otherwise the user id goes between the
        // fixed 0_ and _p210 parts.
        return user == null ? super.getUserDescription(null) : String.format("0_%s_p210", user.getUserId());
    }
}
