/*
 * Builds recommendation report messages from a paged user list and uploads them. The paging loader
 * calls onItemsLoaded with newly seen items, while UI code calls the single-item report methods
 * for clicks, impressions, follow changes, feedback and page exit. Each report is a ReportRequest
 * carrying the current user id, a timestamp, a numeric type, one or more ReportItem entries and a
 * ReportExtra with params and scene. Positions are indexes into the loader's item list, taken
 * either from the batch offset or from indexOfUser. Every request ends in sendReport, which
 * serializes and posts it.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;

import app.feed.model.UserWorks;
import app.net.api.ApiClient;
import app.feed.user.FeedUtils;
import app.paging.ListBinder;
import app.paging.PagedListLoader;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import proto.report.ReportExtra;
import proto.report.ReportItem;
import proto.report.ReportRequest;
import proto.report.ReportWork;

import io.reactivex.internal.functions.Functions;

import java.util.List;

public class RecommendReporter extends ListBinder<QUser> {
    public int scene;
    public String params;
    public String pageId;
    public String extraId;

    public RecommendReporter(int scene, String params, PagedListLoader<QUser> loader) {
        super(loader);
        this.scene = scene;
        this.params = StringUtils2.emptyIfNull(params);
    }

    /**
     * Unlike the constructor, this keeps a null as given; every request wraps params in
     * emptyIfNull again, so a null still goes out as empty.
     */
    public void setParams(String param) {
        this.params = param;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    /**
     * Turns one batch of newly seen list entries into a single report of type 4. start is the list
     * index of items.get(0), so each position is absolute: with start 5, the third entry (i 2)
     * gets position 7. QUser entries give a plain item, and UserWorks entries also carry their
     * representative works. An empty batch sends nothing.
     */
    @Override
    public void onItemsLoaded(List items, int start, boolean isScrollIdle) {
        if (CollectionUtils.isEmpty(items)) return;
        int count = items.size();
        ReportItem[] reportItems = new ReportItem[count];
        for (int i = 0; i < count; i++) {
            Object ins = items.get(i);
            if (ins instanceof QUser) {
                ReportItem request = new ReportItem();
                //create position
                request.position = i + start;
                //create user
                request.userId = StringUtils2.emptyIfNull(((QUser) items.get(i)).getUserId());
                request.pageId = StringUtils2.emptyIfNull(pageId);
                request.extraId = StringUtils2.emptyIfNull(extraId);
                reportItems[i] = request;
            } else if (ins instanceof UserWorks) {
                ReportItem request = new ReportItem();
                UserWorks userWorks = (UserWorks) ins;
                //create position
                request.position = i + start;
                //create user
                request.userId = StringUtils2.emptyIfNull(userWorks.mUser.getUserId());
                request.pageId = StringUtils2.emptyIfNull(pageId);
                request.extraId = StringUtils2.emptyIfNull(extraId);
                //create works
                ReportWork[] reportWorks = new ReportWork[userWorks.mRepresentativeWorks.size()];
                for (int j = 0; j < userWorks.mRepresentativeWorks.size(); j++) {
                    ReportWork reportWork = new ReportWork();
                    reportWork.number = j;
                    reportWork.text = StringUtils2.emptyIfNull(FeedUtils.getPhotoId(userWorks.mRepresentativeWorks.get(j)));
                    reportWorks[j] = reportWork;
                }
                request.works = reportWorks;
                reportItems[i] = request;
            }
        }
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.userId = Me.getInstance().getUserId();
        reportRequest.timestamp = System.currentTimeMillis();
        reportRequest.type = 4;
        reportRequest.items = reportItems;
        reportRequest.extra = new ReportExtra();
        reportRequest.extra.params = StringUtils2.emptyIfNull(params);
        // Here the idle flag comes from the caller, while the single-item reports below read it
        // from the loader at the moment they are called.
        reportRequest.extra.idle = isScrollIdle;
        reportRequest.extra.scene = scene;
        sendReport(reportRequest);
    }

    /**
     * Asks the loader to reset its reporting position; with no loader set this does nothing.
     */
    public void cancelLoading() {
        if (loader != null) {
            loader.resetPosition();
        }
    }

    /**
     * Reports a tap on one user as type 3 with flag 1. The position is looked up in the loader's
     * current list and is -1 if the user is no longer there. This reads loader.isScrollIdle(), so
     * a loader must be set.
     */
    public void reportClick(QUser user) {
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.userId = Me.getInstance().getUserId();
        reportRequest.timestamp = System.currentTimeMillis();
        reportRequest.type = 3;
        ReportItem reportItems = new ReportItem();
        reportItems.position = indexOfUser(user);
        reportItems.userId = StringUtils2.emptyIfNull(user.getUserId());
        reportItems.pageId = StringUtils2.emptyIfNull(pageId);
        reportItems.flag = 1;
        reportRequest.items = new ReportItem[]{reportItems};
        reportRequest.extra = new ReportExtra();
        reportRequest.extra.params = StringUtils2.emptyIfNull(params);
        reportRequest.extra.idle = loader.isScrollIdle();
        reportRequest.extra.scene = scene;
        sendReport(reportRequest);
    }

    /**
     * Reports one user as seen with type 1, using the same position lookup; unlike reportClick it
     * sets no flag.
     */
    public void reportImpression(QUser user) {
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.userId = Me.getInstance().getUserId();
        reportRequest.timestamp = System.currentTimeMillis();
        reportRequest.type = 1;
        ReportItem reportItems = new ReportItem();
        reportItems.position = indexOfUser(user);
        reportItems.userId = StringUtils2.emptyIfNull(user.getUserId());
        reportItems.pageId = StringUtils2.emptyIfNull(pageId);
        reportRequest.items = new ReportItem[]{reportItems};
        reportRequest.extra = new ReportExtra();
        reportRequest.extra.params = StringUtils2.emptyIfNull(params);
        reportRequest.extra.idle = loader.isScrollIdle();
        reportRequest.extra.scene = scene;
        sendReport(reportRequest);
    }

    /**
     * Reports leaving the page as type 5 with one item holding only pageId and extraId. It reads
     * nothing from the loader.
     */
    public void reportPageExit() {
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.userId = Me.getInstance().getUserId();
        reportRequest.timestamp = System.currentTimeMillis();
        reportRequest.type = 5;
        ReportItem reportItems = new ReportItem();
        reportItems.pageId = StringUtils2.emptyIfNull(pageId);
        reportItems.extraId = StringUtils2.emptyIfNull(extraId);
        reportRequest.items = new ReportItem[]{reportItems};
        reportRequest.extra = new ReportExtra();
        reportRequest.extra.params = StringUtils2.emptyIfNull(params);
        reportRequest.extra.scene = scene;
        sendReport(reportRequest);
    }

    public void reportFollowState(QUser user, boolean isFollow) {
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.userId = Me.getInstance().getUserId();
        reportRequest.timestamp = System.currentTimeMillis();
        // Following sends type 2 and unfollowing sends type 10.
        reportRequest.type = isFollow ? 2 : 10;
        ReportItem reportItems = new ReportItem();
        reportItems.position = indexOfUser(user);
        reportItems.userId = StringUtils2.emptyIfNull(user.getUserId());
        reportItems.flag = 1;
        reportRequest.items = new ReportItem[]{reportItems};
        reportRequest.extra = new ReportExtra();
        reportRequest.extra.params = StringUtils2.emptyIfNull(params);
        reportRequest.extra.idle = loader.isScrollIdle();
        reportRequest.extra.scene = scene;
        sendReport(reportRequest);
    }

    /**
     * Reports feedback on a user as type 7. A ReportWork is reused as the feedback payload: text
     * holds extraText (empty if null) and number holds itemId.
     */
    public void reportFeedback(QUser user, String extraText, int itemId) {
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.userId = Me.getInstance().getUserId();
        reportRequest.timestamp = System.currentTimeMillis();
        reportRequest.type = 7;
        ReportItem reportItems = new ReportItem();
        reportItems.position = indexOfUser(user);
        reportItems.userId = StringUtils2.emptyIfNull(user.getUserId());
        reportItems.pageId = StringUtils2.emptyIfNull(pageId);
        reportItems.flag = 1;
        ReportWork feedback = new ReportWork();
        feedback.text = StringUtils2.emptyIfNull(extraText);
        feedback.number = itemId;
        reportRequest.items = new ReportItem[]{reportItems};
        reportRequest.feedback = feedback;
        reportRequest.extra = new ReportExtra();
        reportRequest.extra.params = StringUtils2.emptyIfNull(params);
        reportRequest.extra.idle = loader.isScrollIdle();
        reportRequest.extra.scene = scene;
        sendReport(reportRequest);
    }

    /**
     * Scans the loader's items in order and returns the index of the first QUser or UserWorks
     * whose user id equals the given user's, or -1 if none does. TextUtils.equals treats two null
     * ids as equal. The scan is linear in the list size and runs for every single-item report.
     */
    public final int indexOfUser(QUser user) {
        List list = this.loader.getItems();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (list.get(i) instanceof QUser) {
                QUser u = (QUser) list.get(i);
                if (u != null && TextUtils.equals(u.getUserId(), user.getUserId())) {
                    return i;
                }
            } else if (list.get(i) instanceof UserWorks) {
                UserWorks userWorks = (UserWorks) list.get(i);
                if (userWorks != null && TextUtils.equals(userWorks.mUser.getUserId(), user.getUserId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    // Serializes the request and uploads it Base64-encoded, ignoring the result.
    @SuppressLint("CheckResult")
    public final void sendReport(ReportRequest request) {
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        String data = Base64.encodeToString(MessageNano.toByteArray(request), Base64.NO_WRAP);

        // Because an error consumer is supplied, a failed upload is swallowed here rather than
        // reaching RxJava's global error handler.
        ApiClient.getApiService().reportRecommendStat(data)
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
}
