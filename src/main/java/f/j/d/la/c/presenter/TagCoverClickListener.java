/*
 * Logs a tag profile event with the tag id and name when the cover is clicked; it only logs, and
 * it reads the params through the presenter's static accessors.
 */
package f.j.d.la.c.presenter;

import android.view.View;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;

import f.j.d.tag.feed.HashTagLogger;

public class TagCoverClickListener implements View.OnClickListener {
    public final TagCoverPresenter host;

    public TagCoverClickListener(final TagCoverPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        HashTagLogger.logTagProfile(((HashTagIntentParams) TagCoverPresenter.tagIdParams(host)).mTagId,
                ((HashTagIntentParams) TagCoverPresenter.tagNameParams(host)).mTagName);
    }
}
