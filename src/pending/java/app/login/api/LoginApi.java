package app.login.api;

import com.dalrario.kwik.model.response.LoginUserResponse;

import app.network2.response.ApiResponse;

import h.a.o_2;

import java.util.Map;

import p.c.c_2;
import p.c.d_2;
import p.c.m_2;

/**
 * Each endpoint takes its fields as a single string map, so the caller picks the keys. All four
 * return a LoginUserResponse.
 */
public interface LoginApi {

  @d_2
  @m_2("go/user/reset/mobile")
  o_2<ApiResponse<LoginUserResponse>> resetMobile(@c_2 Map<String, String> resetMobileParam);

  @d_2
  @m_2("go/user/login/oldMobile")
  o_2<ApiResponse<LoginUserResponse>> loginWithOldMobile(@c_2 Map<String, String> loginWithMobileParam);

  @d_2
  @m_2("go/user/login/mobile")
  o_2<ApiResponse<LoginUserResponse>> loginWithMobile(@c_2 Map<String, String> loginWithMobileParam);

  @d_2
  @m_2("go/user/thirdPlatformLogin")
  o_2<ApiResponse<LoginUserResponse>> loginWithThirdPlatform(@c_2 Map<String, String> loginWithThirdPlatformParam);
  
}
