/*
 * Copies each hot word's keyword, in list order, into a String array. The array is set as the
 * owning fragment's search bar hints; an empty list gives an empty array.
 */
package app.search.ui;

import app.feed.response.HotWordResponse;

import io.reactivex.functions.Consumer;

public class SearchHintsConsumer implements Consumer<HotWordResponse> {
  public final SearchFragment owner;

  public SearchHintsConsumer(SearchFragment owner) {
    this.owner = owner;
  }

  @Override
  public void accept(HotWordResponse response) {
    String[] hints = new String[response.mHotWords.size()];
    for (int i = 0; i < response.mHotWords.size(); ++i) {
      hints[i] = response.mHotWords.get(i).mKeyword;
    }
    SearchFragment.getSearchLayout(owner).setSearchHints(hints);
  }
}
