package app.atuser.api;

import h.a.o_2;

import app.atuser.response.AtUserListResponse;
import app.network2.response.ApiResponse;

import p.c.b_2;
import p.c.d_2;
import p.c.m_2;

/**
 * Fetches one page of users. The cursor and page size go under the names pcursor and count.
 */
public interface AtUserApi {
  @d_2
  @m_2("go/at/list")
  o_2<ApiResponse<AtUserListResponse>> listAtUsers(@b_2("pcursor") String cursor,
      @b_2("count") int count);
}
