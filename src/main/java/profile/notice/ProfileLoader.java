/*
 * Keeps the logged-in user's cached profile in Me current. After the first activity is created, it
 * asks runInBackgroundAfter5s to refresh if the user is logged in. Each finished login refreshes
 * at once. refreshUserProfile fetches the profile, maps the response and, on the main scheduler,
 * copies its fields into Me before one commit. Errors go to ThrowableLogger.
 */
package profile.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import app.init.InitModule;
import app.net.api.ApiClient;
import app.net.handler.ThrowableLogger;
import app.network2.SchedulerPools;

import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Me;

import app.network.ResponseMapper;

import java.util.List;

public class ProfileLoader extends InitModule {

  // 从application开始就去执行网络请求，更新user信息
  @Override
  public void onFirstActivityCreated(Activity activity) {
    super.onFirstActivityCreated(activity);
    // Login state is checked when the delayed task runs, not when it is scheduled.
    runInBackgroundAfter5s(() -> {
      if (Me.getInstance().isLoggedIn()) refreshUserProfile();
    });
  }

  @Override
  public void onLoginFinished() {
    super.onLoginFinished();
    refreshUserProfile();
  }

  @SuppressLint("CheckResult")
  public void refreshUserProfile() {
    ApiClient.getApiService()
            .getUserProfile(Me.getInstance().getUserId(),Me.getInstance().getToken())
        .map(new ResponseMapper<>())
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(rsp -> {
          // Drops the result if the user logged out while the request was in flight.
          if (!Me.getInstance().isLoggedIn()) return;

          UserProfile userProfile = rsp.mUserProfile;
          // True when there is any ban text or the banned flag is set; an empty or null text alone
          // gives false.
          Me.getInstance().setFavorite(!TextUtils.isEmpty(userProfile.mProfile.mBanText) || userProfile.mProfile.mUserBanned);
          Me.getInstance().setBlocked(userProfile.mIsBlocked);
          Me.getInstance().setAllowMessage(userProfile.mCanSendMessage);
          Me.getInstance().setLiked(userProfile.mProfile.mIsVerified);
          Me.getInstance().setPrivateUser(userProfile.mUserSettingOption.isPrivacyUser);
          Me.getInstance().setAllowComment(!userProfile.mUserSettingOption.isMessageDenied);
          Me.getInstance().setEnabled(!userProfile.mUserSettingOption.isCommentDenied);
          Me.getInstance().setPrivateProfile(!userProfile.mUserSettingOption.isDownloadDenied);
          Me.getInstance().setOwnerCount(userProfile.mOwnerCount);
          Me.getInstance().setReason(userProfile.mFollowReason);
          // Relation code is 0 when following, 1 when a follow request is pending and 2 otherwise.
          // Following wins if both flags are set.
          if (userProfile.mIsFollowing) {
            Me.getInstance().setRelation(0);
          } else if (userProfile.mIsFollowRequesting) {
            Me.getInstance().setRelation(1);
          } else {
            Me.getInstance().setRelation(2);
          }
          Me.getInstance().setUserText(userProfile.mProfile.mText);
          Me.getInstance().setProfileBgUrl(userProfile.mProfile.mProfileBgUrl);
          List profileBgUrls = userProfile.mProfile.mProfileBgUrls;
          // Uses a raw List, so the result of toArray needs a cast to CDNUrl[]; the array is
          // presized to the list.
          Me.getInstance().setProfileBgUrls((CDNUrl[]) profileBgUrls.toArray(new CDNUrl[profileBgUrls.size()]));
          Me.getInstance().setUserName(userProfile.mProfile.mName);
          Me.getInstance().setSex(userProfile.mProfile.mSex);
          Me.getInstance().setHeadUrl(userProfile.mProfile.mHeadUrl);
          List headUrls = userProfile.mProfile.mHeadUrls;
          Me.getInstance().setHeadUrls((CDNUrl[]) headUrls.toArray(new CDNUrl[headUrls.size()]));
          Me.getInstance().setExtraText(userProfile.mProfile.mKwaiId);
          Me.getInstance().setVerifiedDetail(userProfile.mProfile.mVerifiedDetail);
          // Called once after every setter has run, so all the profile fields are committed
          // together.
          Me.getInstance().commitEdits();
        }, new ThrowableLogger());
  }
}
