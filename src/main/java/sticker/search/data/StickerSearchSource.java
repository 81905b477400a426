/*
 * Pages sticker search results: createObservable turns each search request into a
 * StickerListResponse, and the base paging handler keeps the pages loaded so far. The keyword
 * starts as the one passed to the constructor. setSearchKeyword replaces it, and callers then call
 * refresh so the next request uses it. Each request's offset comes from the pagination data of the
 * latest page.
 */
package sticker.search.data;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.bridge.DeviceConfig;
import app.config.test.TestConfig;
import app.net.paging.PagedResponseHandler;
import app.sticker.icon.api.StickerApiProvider;
import sticker.icon.model.StickerListResponse;
import sticker.icon.response.GiphyResponse;
import sticker.icon.response.PaginationInfo;
import io.reactivex.Observable;

import java.util.Locale;

public class StickerSearchSource extends PagedResponseHandler<StickerListResponse, StickerInfo> {
  public final String initialKeyword;
  /**
   * An empty value means nothing has been typed, so requests fall back to initialKeyword.
   */
  public String searchKeyword = "";

  public StickerSearchSource(String searchKeyword) {
    this.initialKeyword = searchKeyword;
  }

  @Override
  public void refresh() {
    release();
    super.refresh();
  }

  public void setSearchKeyword(String searchKeyword) {
    this.searchKeyword = searchKeyword;
  }

  @Override
  public Observable<StickerListResponse> createObservable() {
    return requestStickers()
        .map(StickerListResponse::new);
  }

  public final Observable<GiphyResponse> requestStickers() {
    String lang = "en";
    String keyword;
    // With the initial keyword the language is "en", or the fixed "br" when isUVideo is false.
    // With a typed keyword it is "en", or the device locale's language code when isUVideo is
    // false. For example, a typed query on a French-locale device with isUVideo false sends "fr".
    if ("".equals(searchKeyword)) {
      keyword = initialKeyword;
      if (!DeviceConfig.isUVideo) {
        lang = "br";
      }
    } else {
      keyword = searchKeyword;
      if (!DeviceConfig.isUVideo) {
        lang = Locale.getDefault().getLanguage();
      }
    }

    // An empty test server setting keeps the public HTTPS endpoint; otherwise the same path is
    // requested over plain HTTP from that host. Each page asks for 40 items.
    return StickerApiProvider.getApi()
        .searchStickers(
            TestConfig.getGiphyServer().isEmpty() ? "https://api.giphy.com/v1/stickers/search"
                : "http://" + TestConfig.getGiphyServer() + "/v1/stickers/search",
            "YOUR_GIPHY_API_KEY",
            keyword,
            40,
            nextOffset(),
            null,
            lang,
            "json"
        );
  }

  public String getSearchKeyword() {
    return searchKeyword;
  }

  // The next page starts right after the items already loaded.
  public final int nextOffset() {
    // Worked example: if the latest page reported offset 40 and count 40, the next request starts
    // at 80; a short page with count 12 would give 52.
    if (isFirstPage()) {
      return 0;
    } else {
      StickerListResponse response = getLatestPage();
      PaginationInfo info = response.mGiphyResponse.mPagination;
      return info.mOffset + info.mCount;
    }
  }
}
