/*
 * Click listener for an official notice's avatar that forwards each click to the holder's static
 * clickAvatar, which opens that user's profile.
 */
package app.feed.official.item;

import android.view.View;

public class OfficialMessageAvatarClick implements View.OnClickListener {
    public final OfficialMessageAvatarHolder holder;

    public OfficialMessageAvatarClick(OfficialMessageAvatarHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        OfficialMessageAvatarHolder.clickAvatar(this.holder);
    }
}
