package app.login.api;

import app.feed.response.EmptyResult;
import app.feed.response.UserUpdateResult;
import app.network2.response.ApiResponse;

import h.a.o_2;

import p.c.b_2;
import p.c.d_2;
import p.c.m_2;

/**
 * Every call returns an ApiResponse. checkUserName carries a UserUpdateResult; the others carry an
 * EmptyResult.
 */
public interface UserCheckApi {
  @d_2
  @m_2("go/user/check/userName")
  o_2<ApiResponse<UserUpdateResult>> checkUserName(@b_2("userName") String userName);

  @d_2
  @m_2("go/user/check/mobileCode")
  o_2<ApiResponse<EmptyResult>> checkMobileCode(@b_2("mobileCountryCode") String mobileCountryCode,
      @b_2("mobile") String mobile,
      @b_2("mobileCode") String mobileCode,
      @b_2("bizType") int bizType);

  /**
   * Takes the same four fields as checkMobileCode and differs from it only in path.
   */
  @d_2
  @m_2("go/user/check/mobile")
  o_2<ApiResponse<EmptyResult>> checkMobile(@b_2("mobileCountryCode") String mobileCountryCode,
      @b_2("mobile") String mobile,
      @b_2("mobileCode") String mobileCode,
      @b_2("bizType") int bizType);
}
