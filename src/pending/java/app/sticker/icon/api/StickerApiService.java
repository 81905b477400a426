package app.sticker.icon.api;

import h.a.o_2;

import p.c.b_2;
import p.c.d_2;
import p.c.e_2;
import p.c.m_2;
import p.c.r;
import p.c.v;

import sticker.icon.model.StickerListResponse;
import sticker.icon.response.GiphyResponse;
import app.network2.response.ApiResponse;

public interface StickerApiService {
  /**
   * The endpoint is passed in per call as url, unlike fetchTabs, which has a fixed path.
   */
  @e_2
  o_2<GiphyResponse> searchStickers(
      @v String url,
      @r("api_key") String apiKey,
      @r("q") String keyword,
      @r("limit") int limit,
      @r("offset") int offset,
      @r("rating") String rating,
      @r("lang") String lang,
      @r("fmt") String fmt
  );

  /**
   * categoryId is sent under the key tabName.
   */
  @d_2
  @m_2("go/resource/stickerTab")
  o_2<ApiResponse<StickerListResponse>> fetchTabs(
      @b_2("tabName") String categoryId
  );
}
