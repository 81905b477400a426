/*
 * Gson model pairing a user with representative feeds, where equality depends on the user alone.
 */
package app.feed.model;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Feed;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * The model of user with works.
 */
public final class UserWorks {
  /** User. */
  @SerializedName("user")
  public QUser mUser;

  /** Representative works. */
  @SerializedName("works")
  public List<Feed> mRepresentativeWorks;

  /**
   * Only mUser is compared, so two entries for the same user are equal even when their works lists
   * differ. hashCode uses the same field.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof UserWorks)) {
      return false;
    }
    UserWorks other = (UserWorks) o;
    return (Objects.equals(mUser, other.mUser));
  }

  @Override
  public int hashCode() {
    return Objects.hash(mUser);
  }
}
