/*
 * Recent tab for a tag: loads through TagTabTwo with the tag id and name, logs a recent view on
 * each resume, and listens for publish tasks while its view exists.
 */
package f.j.d.tag.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import com.dalrario.kwik.model.Feed;
import f.j.d.la.c.tab.TagTabTwo;
import app.feed.log.FeedListenerFactory;
import app.core.data.source.DataSource;

public class RecentTagFragment extends BaseHashTagFragment {

  public PublishManager.PublishCallback listener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A new listener is made and registered for each view, before super.onCreateView, and removed
    // in onDestroyView, so it lives for one view lifetime.
    listener = FeedListenerFactory.createReplacing(this);
    PublishManager.getInstance().addListener(listener);
    View result = super.onCreateView(inflater, container, savedInstanceState);
    return result;
  }

  @Override
  public DataSource<?, Feed> createPresenter() {
    return new TagTabTwo(getIntentParams().mTagId, getIntentParams().mTagName);
  }

  @Override
  public void onResume() {
    super.onResume();
    HashTagLogger.logRecent(getIntentParams().mTagId, getIntentParams().mTagName);
  }

  @Override
  public void onDestroyView() {
    PublishManager.getInstance().removeListener(listener);
    super.onDestroyView();
  }

  @Override
  public boolean matchesFilter(PublishTask task) {
   // A task matches only when it has an upload stage whose options tag name equals this tag's
   // name; TextUtils.equals treats two nulls as equal.
   if (task != null && task.uploadStage != null) {
     return TextUtils.equals(getIntentParams().mTagName, task.uploadStage.options.mTagName);
   } else {
     return false;
   }
  }
}
