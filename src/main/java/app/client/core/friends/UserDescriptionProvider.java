package app.client.core.friends;

import com.dalrario.kwik.entity.QUser;

/** A user list page that names, per user, the source a follow from its rows is logged with. */
public interface UserDescriptionProvider {

    String getUserDescription(QUser user);
}
