/*
 * Counts each finished upload once for the current user. When an upload ends, the task id is
 * checked against the header's seen list. For a new id, Me's ordinal is incremented and committed,
 * and the header is refreshed with the updated user and the stored profile.
 */
package app.profile.edit2;

import com.dalrario.kwik.model.Me;

import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;

public class ProfileUpdateListener implements PublishManager.PublishCallback {

    public final ProfileHeaderPresenter headerPresenter;

    public ProfileUpdateListener(ProfileHeaderPresenter headerPresenter) {
        this.headerPresenter = headerPresenter;
    }

    @Override
    public void onUploadEnd(PublishTask task) {
        // Holding this listener's lock across the contains check and the add means two callbacks
        // for the same task cannot both count it.
        synchronized (this) {
            // Ids are compared as strings. For example, task 42 is stored as "42", so a second
            // onUploadEnd for task 42 finds it and changes nothing.
            if (!ProfileHeaderPresenter.getSeenIds(headerPresenter).contains(String.valueOf(task.taskId))) {
                ProfileHeaderPresenter.getSeenIds(headerPresenter).add(String.valueOf(task.taskId));

                // Increment the current user's count once per task and persist it.
                Me me = Me.getInstance();
                me.setOrdinal(me.getOrdinal() + 1);
                if (me instanceof Me) {
                    me.commitEdits();
                }

                // Push update to the presenter.
                headerPresenter.setUser(Me.getInstance(), ProfileHeaderPresenter.getProfile(headerPresenter));
            }
        }
    }
}
