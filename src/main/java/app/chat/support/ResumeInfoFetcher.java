/*
 * Supplies an UploadPlan to the uploader. createPlan returns the held plan unchanged.
 * createPlanForPath asks the resume endpoint for the token and, on result 1, sets the plan's count
 * to the fragment index, replaces its fragments when endpoints come back and sets its url to the
 * token. The same plan object is changed in place and returned.
 */
package app.chat.support;

import com.kwai.chat.components.mylogger.MyLog;

import upload.api.UploadPlan;
import upload.api.UploadProvider;

import java.util.List;

public final class ResumeInfoFetcher implements UploadProvider {
    public final UploadPlan plan;

    public ResumeInfoFetcher(UploadPlan plan) {
        this.plan = plan;
    }

    @Override
    public UploadPlan createPlan() {
        return plan;
    }

    @Override
    public UploadPlan createPlanForPath(String applyToken) {
        // With a null plan nothing is fetched and null is returned.
        if (plan != null) {
            UploadApi.ResumeResult info = UploadApi.fetchResumeInfo(applyToken);
            // A null response or any result other than 1 leaves the plan unchanged.
            if (info != null && info.mResult == 1) {
                plan.count = info.mFragIndex;
                List<UploadPlan.UploadFragment> endPoints = UploadApi.convertEndpoints(info.mEndPoints);
                if (!CollectionUtils.isEmpty(endPoints)) {
                    // An empty endpoint list keeps the fragments the plan already has.
                    plan.fragments = endPoints;
                } else {
                    MyLog.e("RickonFileHelper", "resume return NULL endPoints for originalToken=" + applyToken);
                }
                plan.url = applyToken;
            }
        } else {
            MyLog.d("RickonFileHelper", "fetchResumeInfo but applyToken == null");
        }

        return plan;
    }
}
