/*
 * Pages through the mention-user list twenty at a time and keeps the items grouped by category,
 * with categories ordered by when each first appeared in any response. The categories list lives
 * across pages, so users from later pages join groups that already exist.
 */
package app.atuser.list;

import com.dalrario.kwik.model.AtUserInfo;

import app.atuser.api.AtUserApiProvider;
import app.atuser.response.AtUserListResponse;
import app.net.paging.PagedResponseHandler;
import app.network.ResponseMapper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AtUserListPager extends PagedResponseHandler<AtUserListResponse, AtUserInfo> {

    public List<String> categories = new ArrayList<>();

    @Override
    public Observable<AtUserListResponse> createObservable() {
        // The first page, or a missing previous response, sends a null cursor; later pages
        // continue from the last page's cursor.
        String cursor = null;
        AtUserListResponse response = getLatestPage();
        if (!isFirstPage() && response != null) {
            cursor = response.getCursor();
        }
        return AtUserApiProvider.getApi().listAtUsers(cursor, 20).map(
                new ResponseMapper<AtUserListResponse>()
        );
    }

    @Override
    public void applyItems(AtUserListResponse response, List<AtUserInfo> newItems) {
        // 不同的分类依照请求数据的先后顺序展示
        for (AtUserInfo atUserInfo : response.getItems()) {
            if (!categories.contains(atUserInfo.mCategory)) {
                categories.add(atUserInfo.mCategory);
            }
        }
        // Sorting runs after the superclass has filled newItems with this response.
        super.applyItems(response, newItems);
        // Collections.sort is stable, so users keep server order inside a category: with
        // categories [A, B], items A1, B1, A2 become A1, A2, B1.
        Collections.sort(newItems, new Comparator<AtUserInfo>() {
            @Override
            public int compare(AtUserInfo atUserInfo1, AtUserInfo atUserInfo2) {
                return Integer.compare(categories.indexOf(atUserInfo1.mCategory),
                        categories.indexOf(atUserInfo2.mCategory));
            }
        });
    }
}
