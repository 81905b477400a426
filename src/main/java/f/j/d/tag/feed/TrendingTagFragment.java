/*
 * Trending tab for a tag: loads through TagTabOne with the tag id and name and logs a trending
 * view on each resume.
 */
package f.j.d.tag.feed;

import com.dalrario.kwik.model.Feed;
import f.j.d.la.c.tab.TagTabOne;
import app.core.data.source.DataSource;

public class TrendingTagFragment extends BaseHashTagFragment {

  @Override
  public DataSource<?, Feed> createPresenter() {
    return new TagTabOne(getIntentParams().mTagId, getIntentParams().mTagName);
  }

  @Override
  public void onResume() {
    super.onResume();
    HashTagLogger.logTrending(getIntentParams().mTagId, getIntentParams().mTagName);
  }
}
