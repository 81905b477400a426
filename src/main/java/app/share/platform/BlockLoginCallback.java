/*
 * Resumes a block or unblock once login returns OK by handing the stored platform and user back to
 * BlockPlatform.handleClick, which checks the login state again before acting.
 */
package app.share.platform;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

import com.dalrario.kwik.entity.QUser;

public class BlockLoginCallback extends ActivityResultDispatcher {

    public final BlockPlatform platform;
    public final QUser        user;

    public BlockLoginCallback(BlockPlatform platform, QUser user) {
        this.platform = platform;
        this.user = user;
    }

    @Override
    public void onResultOk(Intent data) {
        BlockPlatform.handleClick(platform, user);
    }
}
