/*
 * Opens the tag author's profile on click. It logs the click with the tag id and name, read from
 * the host presenter's params through its static accessors. It then builds a user from the tag's
 * author id and name, leaving the other constructor values empty or null, and starts the intent
 * the profile bridge returns using the host's context.
 */
package f.j.d.la.c.presenter;

import android.view.View;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;

import app.proxy.ProxyRegistry;
import f.j.d.tag.feed.HashTagLogger;
import app.tag.model.TagDetail;

public class AuthorProfileClickListener implements View.OnClickListener {
    public final TagCreatorPresenter host;
    public final TagDetail tag;

    public AuthorProfileClickListener(final TagCreatorPresenter host, TagDetail tag) {
        this.host = host;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        HashTagLogger.logTagProfileClick(((HashTagIntentParams) TagCreatorPresenter.tagIdParams(host)).mTagId,
                ((HashTagIntentParams) TagCreatorPresenter.tagNameParams(host)).mTagName);

        QUser user = new QUser(tag.mTagAuthorId, tag.mTagAuthorName, "", "", null);
        TagCreatorPresenter.contextOf(host).startActivity(ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(user));
    }
}
